/*
 * Shows the complaint lists as tabs, one per "ykts" RolePermission of the current user from
 * SmartApplication's role map, each backed by a ComplaintTobeFragment built from the page type and
 * that permission's code. onCreate sets the layout and then initViews, which reads the bound mTab,
 * headerTitleTV and phoneComplaint fields, so binding must have happened by then. It also starts a
 * timer whose first tick is immediate and which then posts a time-refresh ComplaintEventbus every
 * 60 seconds. The phone-complaint entry is shown only when one of those permissions has code
 * "dqr". That entry opens ComplaintPhoneActivity, and a successful result switches to the second
 * tab.
 */
package com.dravevel.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravevel.activity.BaseFragmentActivity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.complaint.entity.ComplaintEventbus;
import com.dravevel.entity.RolePermission;
import com.dravevel.entity.TabEntity;
import com.dravevel.scenic.slm.R;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.LogUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ComplaintManagementActivity extends BaseFragmentActivity {
    CommonTabLayout mTab;
    FrameLayout mFlContent;
    TextView headerTitleTV;
    TextView phoneComplaint;
    /**
     * Replaced in initViews by the "mPageType" intent extra. getStringExtra gives null when the
     * extra is absent, so the fragments and getmPageType can receive null.
     */
    private String mPageType = "";
    /**
     * mTabEntities and mFragments are filled together in one loop, so index i in each refers to
     * the same permission and the same tab position.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private boolean isContainsDQR = false;
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complaint_management);
        super.onCreate(savedInstanceState);
        initViews();
        // 每1分钟刷新时间
        Observable.interval(0, 60, TimeUnit.SECONDS).doOnSubscribe(new Consumer<Disposable>() {
            @Override public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
            }
        }).subscribe(new Consumer<Long>() {
            @Override public void accept(Long aLong) throws Exception {
                // The false argument and setRefreshTime(true) mark this event as a time refresh
                // for whoever subscribes to ComplaintEventbus.
                ComplaintEventbus complaintEventbus = new ComplaintEventbus(false);
                complaintEventbus.setRefreshTime(true);
                EventBus.getDefault().post(complaintEventbus);
            }
        });


    }

    private void initViews() {
        mPageType = getIntent().getStringExtra("mPageType");
        headerTitleTV.setText(getResources().getString(R.string.complaint_manager_title));
        Map<String, List<RolePermission>> roleMap = SmartApplication.getInstance().getRoleMap();
        List<RolePermission> ykts = null;
        // If the key is missing, ykts stays null and the empty branch below runs.
        if (roleMap.containsKey("ykts")) {
            ykts = roleMap.get("ykts");
        }
        if (EmptyUtils.isNotEmpty(ykts)) {
            if (ykts.size() > 0) {
                for (int i = 0; i < ykts.size(); i++) {
                    String code = ykts.get(i).getCode();
                    // For example, with codes ["dqr","clz"] the tabs follow that list order,
                    // isContainsDQR becomes true and the phone-complaint entry stays visible.
                    if (code.equals("dqr")) {
                        isContainsDQR = true;
                    }
                    mTabEntities.add(new TabEntity(ykts.get(i).getName(), 0, 0));
                    mFragments.add(ComplaintTobeFragment.getInstance(mPageType, code));
                }
                mTab.setTabData(mTabEntities, this, R.id.fl_content, mFragments);
                mTab.setCurrentTab(0);
            } else {
                // With no configured states, no tabs or fragments are created, so mFragments stays
                // empty and phoneComplaint is hidden.
                LogUtils.t(this, "请到后台配置处理状态!");
            }
        } else {
            LogUtils.t(this, "请到后台配置处理状态!");
        }
        if(!isContainsDQR){
            phoneComplaint.setVisibility(View.GONE);
        }


    }



    public void back() {
        finish();
    }

    @Override protected void onResume() {
        super.onResume();
        // Calls onResume directly on every fragment, including ones whose tab is not selected.
        for (int i = 0; i < mFragments.size(); i++) {
            mFragments.get(i).onResume();
        }

    }


    public String getmPageType() {
        return mPageType;
    }

    /**
     * index is the tab position, which matches the permission's position in the "ykts" list.
     */
    public void setDot(int index) {
        mTab.showDot(index);
    }

    public void hideDot(int index) {
        mTab.hideMsg(index);
    }


    public void clickPhoneComplaint(){
        // Request code 12 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, ComplaintPhoneActivity.class), 12);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==12&&resultCode==RESULT_OK){
            // After a successful phone complaint, shows the second tab, which is whichever entry
            // is second in the "ykts" list, if there is one.
            if (mFragments.size() > 1) {
                mTab.setCurrentTab(1);
            }
        }
    }
}
