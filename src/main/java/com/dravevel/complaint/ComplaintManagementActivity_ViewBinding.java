/*
 * Binds a ComplaintManagementActivity to its layout. The constructor stores the title, tab layout,
 * content frame and phone-complaint views in the activity's fields, and attaches debounced
 * listeners to the phone-complaint view (calling clickPhoneComplaint) and the back button (calling
 * back). unbind clears those fields and listeners, and a second call throws.
 */
package com.dravevel.complaint;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.slm.R;
import com.flyco.tablayout.CommonTabLayout;

public class ComplaintManagementActivity_ViewBinding implements Unbinder {
  private ComplaintManagementActivity target;

  private View complaintAddPhoneView;
  private View headerBackView;

  /**
   * Searches the window's decor view, so the content view must already be set.
   */
  public ComplaintManagementActivity_ViewBinding(ComplaintManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintManagementActivity_ViewBinding(final ComplaintManagementActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.comtab, "field 'mTab'", CommonTabLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted strings appear only in that error message.
    view = Utils.findRequiredView(source, R.id.tv_complaint_add_phone, "field 'phoneComplaint' and method 'clickPhoneComplaint'");
    target.phoneComplaint = Utils.castView(view, R.id.tv_complaint_add_phone, "field 'phoneComplaint'", TextView.class);
    complaintAddPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoneComplaint();
      }
    });
    // The back button has no activity field, so headerBackView is the only reference unbind can
    // use to remove its listener.
    view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'back'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes any repeated unbind call fail at the null check.
    ComplaintManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTV = null;
    target.mTab = null;
    target.mFlContent = null;
    target.phoneComplaint = null;

    // The anonymous listeners capture target, so removing them cuts each view's link back to the
    // activity.
    complaintAddPhoneView.setOnClickListener(null);
    complaintAddPhoneView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
