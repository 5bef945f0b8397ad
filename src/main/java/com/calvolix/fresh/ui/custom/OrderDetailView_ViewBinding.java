/*
 * Connects OrderDetailView's bound fields to the views under a source view, and clears those
 * fields again. The constructor looks up each id under source, requiring it to exist and have the
 * stated type, and assigns the result to the matching field of target. unbind sets the same
 * eighteen fields to null and drops target, so it works only once.
 */
package com.calvolix.fresh.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolix.fresh.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class OrderDetailView_ViewBinding<T extends OrderDetailView> implements Unbinder {
  protected T target;

  /**
   * Each quoted string names the field in the error that the lookup raises when the view is
   * missing or has the wrong type. All eighteen lookups must succeed, or construction stops at the
   * first failure.
   */
  @UiThread
  public OrderDetailView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvContactTel = Utils.findRequiredViewAsType(source, R.id.tv_contact_tel, "field 'tvContactTel'", TextView.class);
    target.tvContactAddress = Utils.findRequiredViewAsType(source, R.id.tv_contact_address, "field 'tvContactAddress'", TextView.class);
    target.tvOrderAppointTime = Utils.findRequiredViewAsType(source, R.id.tv_order_appoint_time, "field 'tvOrderAppointTime'", TextView.class);
    target.llAppoint = Utils.findRequiredViewAsType(source, R.id.ll_appoint, "field 'llAppoint'", LinearLayout.class);
    target.llytCall = Utils.findRequiredViewAsType(source, R.id.llyt_call, "field 'llytCall'", LinearLayout.class);
    target.llytRootDetail = Utils.findRequiredViewAsType(source, R.id.llyt_root_detail, "field 'llytRootDetail'", LinearLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvCourierFee = Utils.findRequiredViewAsType(source, R.id.tv_courier_fee, "field 'tvCourierFee'", TextView.class);
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
    target.btnAction1 = Utils.findRequiredViewAsType(source, R.id.btn_action1, "field 'btnAction1'", FancyButton.class);
    target.btnAction2 = Utils.findRequiredViewAsType(source, R.id.btn_action2, "field 'btnAction2'", FancyButton.class);
    target.btnAction3 = Utils.findRequiredViewAsType(source, R.id.btn_action3, "field 'btnAction3'", FancyButton.class);
    target.tvOrderTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_total_money, "field 'tvOrderTotalMoney'", TextView.class);
    target.tvOrderDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_discount_money, "field 'tvOrderDiscountMoney'", TextView.class);
    target.tvOrderReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_return_money, "field 'tvOrderReturnMoney'", TextView.class);
    target.tvRealMoeny = Utils.findRequiredViewAsType(source, R.id.tv_real_moeny, "field 'tvRealMoeny'", TextView.class);
    target.tvOrderCoinMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_coin_money, "field 'tvOrderCoinMoney'", TextView.class);
  }

  /**
   * Callers that extend this class must call super so that the fields are cleared and target is
   * dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContactName = null;
    target.tvContactTel = null;
    target.tvContactAddress = null;
    target.tvOrderAppointTime = null;
    target.llAppoint = null;
    target.llytCall = null;
    target.llytRootDetail = null;
    target.tvOrderNo = null;
    target.tvCourierFee = null;
    target.tvBuyTime = null;
    target.btnAction1 = null;
    target.btnAction2 = null;
    target.btnAction3 = null;
    target.tvOrderTotalMoney = null;
    target.tvOrderDiscountMoney = null;
    target.tvOrderReturnMoney = null;
    target.tvRealMoeny = null;
    target.tvOrderCoinMoney = null;

    // Clearing target makes this binding unusable afterwards and lets the view be released.
    this.target = null;
  }
}
