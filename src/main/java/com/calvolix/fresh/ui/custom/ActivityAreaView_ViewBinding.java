/*
 * Binds ActivityAreaView's five layout views to their fields and clears them again on unbind.
 * ivMail and ivHotSale are not touched here.
 */
package com.calvolix.fresh.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolix.fresh.R;

public class ActivityAreaView_ViewBinding<T extends ActivityAreaView> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityAreaView_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing from the inflated view or has
    // another type; the quoted field name appears in that error.
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    target.ivDiscountReduce = Utils.findRequiredViewAsType(source, R.id.iv_discount_reduce, "field 'ivDiscountReduce'", ImageView.class);
    target.flDiscountReduce = Utils.findRequiredViewAsType(source, R.id.fl_discount_reduce, "field 'flDiscountReduce'", RelativeLayout.class);
    target.ivTodaySpecial = Utils.findRequiredViewAsType(source, R.id.iv_today_special, "field 'ivTodaySpecial'", ImageView.class);
    target.flTodaySpecial = Utils.findRequiredViewAsType(source, R.id.fl_today_special, "field 'flTodaySpecial'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivActivity = null;
    target.ivDiscountReduce = null;
    target.flDiscountReduce = null;
    target.ivTodaySpecial = null;
    target.flTodaySpecial = null;

    this.target = null;
  }
}
