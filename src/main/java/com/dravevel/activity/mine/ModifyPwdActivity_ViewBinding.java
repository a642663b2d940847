/*
 * Connects ModifyPwdActivity to its layout: looks up each view by id, stores it in the activity's
 * fields, and gives the clear, eye and submit icons click listeners that forward to onViewClicked,
 * while the header back icon forwards to back. Each clickable view is also kept in a private field
 * so unbind can detach its listener later. unbind reverses all of this once, and a second call
 * throws.
 */
package com.dravevel.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.slm.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ModifyPwdActivity target;

  /**
   * Kept only so unbind can remove the click listener; each of the following View fields follows
   * the same pattern.
   */
  private View pwdCloseView;

  private View pwdVisibleView;

  private View newPwdCloseView;

  private View newPwdVisibleView;

  private View renewPwdCloseView;

  private View renewPwdVisibleView;

  private View submitView;

  private View headerBackView;

  /**
   * Binds against the window's decor view, so the layout must already be set on the activity
   * before this runs.
   */
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing from the layout or the
    // view has the wrong type, so a layout change fails at bind time instead of leaving a field
    // null.
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.modifyPwdEtPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd_et_pwd, "field 'modifyPwdEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_pwd_iv_pwd_close, "field 'modifyPwdIvPwdClose' and method 'onViewClicked'");
    target.modifyPwdIvPwdClose = Utils.castView(view, R.id.modify_pwd_iv_pwd_close, "field 'modifyPwdIvPwdClose'", ImageView.class);
    pwdCloseView = view;
    // The debouncing listener ignores rapid repeat clicks, and the forwarded view lets
    // onViewClicked tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pwd_iv_pwd_visible, "field 'modifyPwdIvPwdVisible' and method 'onViewClicked'");
    target.modifyPwdIvPwdVisible = Utils.castView(view, R.id.modify_pwd_iv_pwd_visible, "field 'modifyPwdIvPwdVisible'", ImageView.class);
    pwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modifyPwdEtNewPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd_et_new_pwd, "field 'modifyPwdEtNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_pwd_iv_pwd_new_close, "field 'modifyPwdIvPwdNewClose' and method 'onViewClicked'");
    target.modifyPwdIvPwdNewClose = Utils.castView(view, R.id.modify_pwd_iv_pwd_new_close, "field 'modifyPwdIvPwdNewClose'", ImageView.class);
    newPwdCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pwd_iv_pwd_new_visible, "field 'modifyPwdIvPwdNewVisible' and method 'onViewClicked'");
    target.modifyPwdIvPwdNewVisible = Utils.castView(view, R.id.modify_pwd_iv_pwd_new_visible, "field 'modifyPwdIvPwdNewVisible'", ImageView.class);
    newPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modifyPwdEtRenewPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd_et_renew_pwd, "field 'modifyPwdEtRenewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_pwd_iv_renew_pwd_close, "field 'modifyPwdIvRenewPwdClose' and method 'onViewClicked'");
    target.modifyPwdIvRenewPwdClose = Utils.castView(view, R.id.modify_pwd_iv_renew_pwd_close, "field 'modifyPwdIvRenewPwdClose'", ImageView.class);
    renewPwdCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pwd_iv_renew_pwd_visible, "field 'modifyPwdIvRenewPwdVisible' and method 'onViewClicked'");
    target.modifyPwdIvRenewPwdVisible = Utils.castView(view, R.id.modify_pwd_iv_renew_pwd_visible, "field 'modifyPwdIvRenewPwdVisible'", ImageView.class);
    renewPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pwd_btn_submit, "field 'modifyPwdBtnSubmit' and method 'onViewClicked'");
    target.modifyPwdBtnSubmit = Utils.castView(view, R.id.modify_pwd_btn_submit, "field 'modifyPwdBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field in the activity; it is looked up only to attach its listener,
    // which calls back rather than onViewClicked.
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
    // target is copied to a local and the field cleared first, so a second call sees null and
    // throws instead of clearing twice.
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the views after unbinding.
    target.headerTitleTV = null;
    target.modifyPwdEtPwd = null;
    target.modifyPwdIvPwdClose = null;
    target.modifyPwdIvPwdVisible = null;
    target.modifyPwdEtNewPwd = null;
    target.modifyPwdIvPwdNewClose = null;
    target.modifyPwdIvPwdNewVisible = null;
    target.modifyPwdEtRenewPwd = null;
    target.modifyPwdIvRenewPwdClose = null;
    target.modifyPwdIvRenewPwdVisible = null;
    target.modifyPwdBtnSubmit = null;

    // Each listener is removed before its stored view is dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    pwdCloseView.setOnClickListener(null);
    pwdCloseView = null;
    pwdVisibleView.setOnClickListener(null);
    pwdVisibleView = null;
    newPwdCloseView.setOnClickListener(null);
    newPwdCloseView = null;
    newPwdVisibleView.setOnClickListener(null);
    newPwdVisibleView = null;
    renewPwdCloseView.setOnClickListener(null);
    renewPwdCloseView = null;
    renewPwdVisibleView.setOnClickListener(null);
    renewPwdVisibleView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
