/*
 * Binds a ComplaintDetailsActivity to its layout by looking up views by id under a source view,
 * casting them and writing them into the activity's fields. Ten of the views also get debounced
 * click listeners, and every one of them forwards to the single onViewClicked(View), which has to
 * tell the clicks apart by the view passed in. Each view that has a listener is also kept in a
 * private field of this class, so unbind can detach the listener later. The constructor fills
 * everything in, and unbind undoes it once; calling unbind a second time throws.
 */
package com.dravevel.complaint;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.slm.R;
import com.dravevel.view.imgselect.ImageSelectionView;
import com.dravevel.view.stateload.MultipleStatusView;

public class ComplaintDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind uses that null to spot a second call.
   */
  private ComplaintDetailsActivity target;

  /**
   * These references exist only so unbind can remove the click listeners. The back, commit and
   * tv_dfk_no/tv_dfk_have views have no field in the activity, so this class holds the only
   * reference to them.
   */
  private View detailRvView;
  private View complaintTypeView;
  private View phoneLayoutView;
  private View zhipersionLayoutView;
  private View phoneHeadView;
  private View methodLayoutView;
  private View headerBackView;
  private View commitView;
  private View dfkNoView;
  private View dfkHaveView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * otherwise every required lookup below fails.
   */
  public ComplaintDetailsActivity_ViewBinding(ComplaintDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView and findRequiredViewAsType call throws if the id is missing under source
   * or the view has the wrong type. The quoted description strings appear only in that error
   * message, so a layout change makes binding fail right here rather than later with a null field.
   */
  public ComplaintDetailsActivity_ViewBinding(final ComplaintDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    // Views that need both a field and a listener are found first as a plain View, then cast. That
    // way the same instance is stored in the activity, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.compalint_detail_rv, "field 'mImgRv' and method 'onViewClicked'");
    target.mImgRv = Utils.castView(view, R.id.compalint_detail_rv, "field 'mImgRv'", RecyclerView.class);
    detailRvView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicks. So a
    // fast double tap, even across two of these views, reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complaint_type, "field 'mTvComplatiType' and method 'onViewClicked'");
    target.mTvComplatiType = Utils.castView(view, R.id.tv_complaint_type, "field 'mTvComplatiType'", TextView.class);
    complaintTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views with no click handling are assigned straight into the activity's fields.
    target.mTvComplatiPerson = Utils.findRequiredViewAsType(source, R.id.tv_persopn, "field 'mTvComplatiPerson'", TextView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mStateView'", MultipleStatusView.class);
    target.mTopType = Utils.findRequiredViewAsType(source, R.id.tv_detail_type, "field 'mTopType'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mComplantUser = Utils.findRequiredViewAsType(source, R.id.tv_complantuser, "field 'mComplantUser'", TextView.class);
    target.mComplantUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_complaintuserphone, "field 'mComplantUserPhone'", TextView.class);
    target.mComplaintcode = Utils.findRequiredViewAsType(source, R.id.tv_complaintcode, "field 'mComplaintcode'", TextView.class);
    target.mComplainttime = Utils.findRequiredViewAsType(source, R.id.tv_complainttime, "field 'mComplainttime'", TextView.class);
    target.mCome = Utils.findRequiredViewAsType(source, R.id.tv_come, "field 'mCome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'll_phone' and method 'onViewClicked'");
    target.ll_phone = Utils.castView(view, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.ll_et_content = Utils.findRequiredViewAsType(source, R.id.ll_et_content, "field 'll_et_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_zhipersion, "field 'll_zhipersion' and method 'onViewClicked'");
    target.ll_zhipersion = Utils.castView(view, R.id.ll_zhipersion, "field 'll_zhipersion'", LinearLayout.class);
    zhipersionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_person_head = Utils.findRequiredViewAsType(source, R.id.ll_person_head, "field 'll_person_head'", LinearLayout.class);
    target.mTvProcessUser = Utils.findRequiredViewAsType(source, R.id.tv_process_username, "field 'mTvProcessUser'", TextView.class);
    target.mTvGai = Utils.findRequiredViewAsType(source, R.id.tv_gai, "field 'mTvGai'", TextView.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.tv_clz_type = Utils.findRequiredViewAsType(source, R.id.tv_clz_type, "field 'tv_clz_type'", TextView.class);
    target.ll_clz_type = Utils.findRequiredViewAsType(source, R.id.ll_clz_type, "field 'll_clz_type'", LinearLayout.class);
    target.mImgProcessHead = Utils.findRequiredViewAsType(source, R.id.compalint_detail_img_head, "field 'mImgProcessHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_head, "field 'mTvProcessPhone' and method 'onViewClicked'");
    target.mTvProcessPhone = Utils.castView(view, R.id.tv_phone_head, "field 'mTvProcessPhone'", TextView.class);
    phoneHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as ViewAnimator, so the layout element at va_commit_type must be a ViewAnimator or a
    // subclass of it.
    target.mVaBottomType = Utils.findRequiredViewAsType(source, R.id.va_commit_type, "field 'mVaBottomType'", ViewAnimator.class);
    target.tv_bei_people = Utils.findRequiredViewAsType(source, R.id.tv_bei_people, "field 'tv_bei_people'", TextView.class);
    target.mOperatorRv = Utils.findRequiredViewAsType(source, R.id.operator_result_rv, "field 'mOperatorRv'", RecyclerView.class);
    target.img_gai_head = Utils.findRequiredViewAsType(source, R.id.img_gai_head, "field 'img_gai_head'", ImageView.class);
    target.tv_num_result = Utils.findRequiredViewAsType(source, R.id.tv_num_result, "field 'tv_num_result'", TextView.class);
    target.ll_num_result = Utils.findRequiredViewAsType(source, R.id.ll_num_result, "field 'll_num_result'", LinearLayout.class);
    target.imageSelectionView = Utils.findRequiredViewAsType(source, R.id.remaks_imgselectedview, "field 'imageSelectionView'", ImageSelectionView.class);
    target.methodResult = Utils.findRequiredViewAsType(source, R.id.method_result, "field 'methodResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.method_view, "field 'methodView' and method 'onViewClicked'");
    target.methodView = Utils.castView(view, R.id.method_view, "field 'methodView'", ConstraintLayout.class);
    methodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click, so the activity gets no field for it. headerBackView is the only
    // way to reach it again in unbind.
    view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'onViewClicked'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_commit, tv_dfk_no and tv_dfk_have all go to the same onViewClicked, so the handler must
    // tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dfk_no, "method 'onViewClicked'");
    dfkNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dfk_have, "method 'onViewClicked'");
    dfkHaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The local copy is taken and this.target cleared before anything else. A repeated call then
   * hits the null check and throws, instead of running against half-cleared state.
   */
  @Override
  public void unbind() {
    ComplaintDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field this class set in the activity, so the activity stops holding views
    // after unbind. Any later use of these fields by the activity will see null.
    target.headerTitleTV = null;
    target.mImgRv = null;
    target.mTvComplatiType = null;
    target.mTvComplatiPerson = null;
    target.mStateView = null;
    target.mTopType = null;
    target.mTitle = null;
    target.mContent = null;
    target.mComplantUser = null;
    target.mComplantUserPhone = null;
    target.mComplaintcode = null;
    target.mComplainttime = null;
    target.mCome = null;
    target.ll_phone = null;
    target.mEtContent = null;
    target.ll_et_content = null;
    target.ll_zhipersion = null;
    target.ll_person_head = null;
    target.mTvProcessUser = null;
    target.mTvGai = null;
    target.ll_type = null;
    target.tv_clz_type = null;
    target.ll_clz_type = null;
    target.mImgProcessHead = null;
    target.mTvProcessPhone = null;
    target.mVaBottomType = null;
    target.tv_bei_people = null;
    target.mOperatorRv = null;
    target.img_gai_head = null;
    target.tv_num_result = null;
    target.ll_num_result = null;
    target.imageSelectionView = null;
    target.methodResult = null;
    target.methodView = null;

    // Each anonymous listener captures target, so removing it cuts the link from the view back to
    // the activity. Nulling the field then releases this binding's own hold on the view.
    detailRvView.setOnClickListener(null);
    detailRvView = null;
    complaintTypeView.setOnClickListener(null);
    complaintTypeView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    zhipersionLayoutView.setOnClickListener(null);
    zhipersionLayoutView = null;
    phoneHeadView.setOnClickListener(null);
    phoneHeadView = null;
    methodLayoutView.setOnClickListener(null);
    methodLayoutView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    dfkNoView.setOnClickListener(null);
    dfkNoView = null;
    dfkHaveView.setOnClickListener(null);
    dfkHaveView = null;
  }
}
