/*
 * Links OrderDetailOld's title bar and detail view fields to views found in a given root, and
 * clears them again on unbind. The constructor fails if either view is missing or has the wrong
 * type.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.custom.OrderDetailView;

public class OrderDetailOld_ViewBinding<T extends OrderDetailOld> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailOld_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view's class does not match.
    target.order_detail_view = Utils.findRequiredViewAsType(source, R.id.order_detail_view, "field 'order_detail_view'", OrderDetailView.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.order_detail_view = null;
    target.ntb = null;

    this.target = null;
  }
}
