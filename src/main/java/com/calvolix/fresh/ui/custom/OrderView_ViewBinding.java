/*
 * Connects OrderView's nine bound fields to views under a source view, and clears them. The
 * constructor requires each id to be present and of the stated type before assigning it to target.
 * unbind nulls the same fields and drops target, so a second call throws.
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

public class OrderView_ViewBinding<T extends OrderView> implements Unbinder {
  protected T target;

  /**
   * A missing view or a wrong type stops construction, with the quoted field name in the error.
   */
  @UiThread
  public OrderView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvOrderProductNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_product_number, "field 'tvOrderProductNumber'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderExtraMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_extra_money, "field 'tvOrderExtraMoney'", TextView.class);
    target.btnAction1 = Utils.findRequiredViewAsType(source, R.id.btn_action1, "field 'btnAction1'", FancyButton.class);
    target.btnAction2 = Utils.findRequiredViewAsType(source, R.id.btn_action2, "field 'btnAction2'", FancyButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNo = null;
    target.tvOrderTime = null;
    target.llOrder = null;
    target.llRoot = null;
    target.tvOrderProductNumber = null;
    target.tvOrderMoney = null;
    target.tvOrderExtraMoney = null;
    target.btnAction1 = null;
    target.btnAction2 = null;

    this.target = null;
  }
}
