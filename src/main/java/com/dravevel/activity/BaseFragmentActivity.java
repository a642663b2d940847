/*
 * Base class for the app's screens. onCreate registers the activity in SmartApplication's activity
 * list, binds ButterKnife views and then calls the initView hook. onDestroy undoes those steps and
 * disposes every Rx subscription added through addDisposable. Subclasses must call setContentView
 * before super.onCreate, so that binding and initView find the layout.
 */
package com.dravevel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dravevel.scenic.slm.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 子类在 super.onCreate 之前设置布局; 这里绑定控件后调用 initView。
 */
public class BaseFragmentActivity extends FragmentActivity {
    private Unbinder unbinder;
    /**
     * Gathers subscriptions so that onDestroy can cancel them all at once. After dispose, anything
     * later passed to add is disposed at once instead of being kept.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartApplication.getInstance().getActivities().add(this);
        unbinder = ButterKnife.bind(this);
        // initView runs only after bind, so a subclass can use bound views there.
        initView();
    }

    public void initView() {
    }

    /**
     * 标题栏: 标题, 返回键关闭界面
     */
    public void initHeader(String title) {
        ((TextView) findViewById(R.id.headerTitleTV)).setText(title);
        findViewById(R.id.headerBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are cancelled before the views are unbound, so no Rx callback handled by
        // this composite reaches a view after unbind.
        compositeDisposable.dispose();
        unbinder.unbind();
        SmartApplication.getInstance().getActivities().remove(this);
        super.onDestroy();
    }
}
