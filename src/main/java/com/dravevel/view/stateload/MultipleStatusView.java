/*
 * Switches a frame between its layout children and a single status text. Loading and error show
 * only the text, and content hides the text and shows every other child.
 */
package com.dravevel.view.stateload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 加载中, 内容, 加载失败三种状态; 内容为布局中的子控件
 */
public class MultipleStatusView extends FrameLayout {
    private TextView statusTV;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        showStatus("加载中...");
    }

    public void showError() {
        showStatus("加载失败");
    }

    public void showContent() {
        showStatus(null);
    }

    private void showStatus(String status) {
        // The status view is added on first use, after the inflated children, so it is always the
        // last child.
        if (statusTV == null) {
            statusTV = new TextView(getContext());
            statusTV.setGravity(Gravity.CENTER);
            addView(statusTV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child is visible exactly when "is the status view" matches "has a status"; with
            // null, only the other children show.
            child.setVisibility((child == statusTV) == (status != null) ? VISIBLE : GONE);
        }
        statusTV.setText(status);
    }
}
