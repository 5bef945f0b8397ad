/*
 * Looks up the list and loading-tip views by id in the inflated layout and assigns them to the
 * fragment's fields, failing at once if either is missing or has the wrong type. unbind nulls both
 * fields and the stored target, and it throws if called a second time.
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

public class AttentionShopFragment_ViewBinding<T extends AttentionShopFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AttentionShopFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.irc = null;
    target.loadedTip = null;

    this.target = null;
  }
}
