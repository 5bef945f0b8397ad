/*
 * Binds PayActivity's annotated view fields from a source view and sends clicks on the two payment
 * rows to action. The constructor looks up each required id and casts it to the field's type. It
 * keeps the two clickable views so unbind can detach their listeners. unbind clears every bound
 * field, the listeners and target, so a second call throws IllegalStateException.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  /**
   * The WeChat row view, kept only so unbind can remove its listener; the next field does the same
   * for the Alipay row.
   */
  private View view2131624226;

  private View view2131624227;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvOrderFee = Utils.findRequiredViewAsType(source, R.id.tv_order_fee, "field 'tvOrderFee'", TextView.class);
    // One lookup serves both the field and the click method, and the description names both for
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.llyt_weixin_pay, "field 'llytWeixinPay' and method 'action'");
    target.llytWeixinPay = Utils.castView(view, R.id.llyt_weixin_pay, "field 'llytWeixinPay'", LinearLayout.class);
    view2131624226 = view;
    // The debouncing listener ignores further clicks until the main thread runs its re-enable
    // step, so a quick double tap calls action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_ali_pay, "field 'llytAliPay' and method 'action'");
    target.llytAliPay = Utils.castView(view, R.id.llyt_ali_pay, "field 'llytAliPay'", LinearLayout.class);
    view2131624227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.llytRoot = Utils.findRequiredViewAsType(source, R.id.llyt_root, "field 'llytRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this guard rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ntb = null;
    target.tvOrderFee = null;
    target.llytWeixinPay = null;
    target.llytAliPay = null;
    target.llytRoot = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    view2131624226.setOnClickListener(null);
    view2131624226 = null;
    view2131624227.setOnClickListener(null);
    view2131624227 = null;

    this.target = null;
  }
}
