/*
 * Looks up the ntb, irc and loadedTip views by id in the given root view and assigns them to the
 * matching HomeCouponsActivity fields, failing if a view is missing or has the wrong type. unbind
 * sets those fields and the target reference to null. A second unbind call throws
 * IllegalStateException, so each binding can be cleared only once.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;

public class HomeCouponsActivity_ViewBinding<T extends HomeCouponsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCouponsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ntb = null;
    target.irc = null;
    target.loadedTip = null;

    this.target = null;
  }
}
