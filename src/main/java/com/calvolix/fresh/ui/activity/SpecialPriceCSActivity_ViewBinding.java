/*
 * Looks up three views of a SpecialPriceCSActivity by id in the inflated source view and stores
 * them in its irc, loadedTip and ntb fields, throwing if a view is missing or has the wrong type.
 * unbind() nulls those fields and then the target, so calling it a second time throws
 * IllegalStateException.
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

public class SpecialPriceCSActivity_ViewBinding<T extends SpecialPriceCSActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpecialPriceCSActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.irc = null;
    target.loadedTip = null;
    target.ntb = null;

    this.target = null;
  }
}
