/*
 * Binds the three view fields of AllShopProductFragment from its inflated layout, where
 * findRequiredViewAsType fails if a view is missing or of the wrong type. unbind sets those fields
 * and the stored target back to null.
 */
package com.calvolix.fresh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;

public class AllShopProductFragment_ViewBinding<T extends AllShopProductFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AllShopProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mainLeftRv = Utils.findRequiredViewAsType(source, R.id.main_left_rv, "field 'mainLeftRv'", RecyclerView.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared last in unbind, so this check lets each binding be released only once
    // and makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLeftRv = null;
    target.irc = null;
    target.loadedTip = null;

    this.target = null;
  }
}
