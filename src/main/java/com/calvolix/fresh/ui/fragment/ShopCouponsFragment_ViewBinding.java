/*
 * Binds the fragment's irc and loadedTip fields to views found by id in the inflated layout,
 * failing at once if either view is missing or of the wrong type. unbind nulls both fields and the
 * stored target, so it may run only once.
 */
package com.calvolix.fresh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;

public class ShopCouponsFragment_ViewBinding<T extends ShopCouponsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopCouponsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irc = null;
    target.loadedTip = null;
  }
}
