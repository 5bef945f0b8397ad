/*
 * Binds the courier screen's annotated view fields to views found under a root view, and releases
 * them again. The constructor assigns each field by resource id and keeps the activity as its
 * target. unbind sets every bound field and the stored target to null, so a second call throws.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;

public class ViewCourierActivity_ViewBinding<T extends ViewCourierActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  protected T target;

  @UiThread
  public ViewCourierActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. The quoted
    // name identifies the field in the exception thrown when the view is missing or of another
    // type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvUserinfo = Utils.findRequiredViewAsType(source, R.id.tv_userinfo, "field 'tvUserinfo'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tv_user_tel, "field 'tvUserTel'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.tvCourierInfo = Utils.findRequiredViewAsType(source, R.id.tv_courier_info, "field 'tvCourierInfo'", TextView.class);
    target.tvCourierTel = Utils.findRequiredViewAsType(source, R.id.tv_courier_tel, "field 'tvCourierTel'", TextView.class);
    target.lvCourier = Utils.findRequiredViewAsType(source, R.id.lv_courier, "field 'lvCourier'", ListView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.rlCourierManInfo = Utils.findRequiredViewAsType(source, R.id.rl_courier_man_info, "field 'rlCourierManInfo'", RelativeLayout.class);
    target.ivCourierPhone = Utils.findRequiredViewAsType(source, R.id.iv_courier_phone, "field 'ivCourierPhone'", ImageView.class);
    target.rlUserinfo = Utils.findRequiredViewAsType(source, R.id.rl_userinfo, "field 'rlUserinfo'", RelativeLayout.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity holds no view references, and any later use of these
    // fields sees null.
    target.ntb = null;
    target.tvUserinfo = null;
    target.tvUsername = null;
    target.tvUserTel = null;
    target.tvUserAddress = null;
    target.tvCourierInfo = null;
    target.tvCourierTel = null;
    target.lvCourier = null;
    target.loadedTip = null;
    target.rlCourierManInfo = null;
    target.ivCourierPhone = null;
    target.rlUserinfo = null;
    target.tvTypeName = null;

    // Clearing the target makes the guard above fire on any repeated unbind.
    this.target = null;
  }
}
