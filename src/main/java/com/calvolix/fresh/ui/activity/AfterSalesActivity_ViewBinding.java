/*
 * Looks up the after-sales screen's title bar, list and loading tip by id and stores them on the
 * activity, then clears them on unbind; there are no click listeners to detach.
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

public class AfterSalesActivity_ViewBinding<T extends AfterSalesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AfterSalesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field's name when the id is missing or the view has the wrong
    // type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ntb = null;
    target.irc = null;
    target.loadedTip = null;

    this.target = null;
  }
}
