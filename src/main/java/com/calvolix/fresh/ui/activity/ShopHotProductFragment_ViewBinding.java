/*
 * Binds the fragment's irc and loadedTip fields to their views by id and fails if either view is
 * missing. unbind nulls both fields and drops the target, so a second unbind throws.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;

public class ShopHotProductFragment_ViewBinding<T extends ShopHotProductFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopHotProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.irc = null;
    target.loadedTip = null;

    this.target = null;
  }
}
