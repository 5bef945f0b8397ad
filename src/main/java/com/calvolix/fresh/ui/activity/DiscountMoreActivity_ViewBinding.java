/*
 * Binds the title bar, list and loading tip of a DiscountMoreActivity layout to its fields by id,
 * throwing if any view is missing or of the wrong class. Unbind clears those fields and can
 * succeed only once per binding.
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

public class DiscountMoreActivity_ViewBinding<T extends DiscountMoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DiscountMoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ntb = null;
    target.irc = null;
    target.loadedTip = null;

    // This is cleared last, so a repeated unbind is caught by the check above.
    this.target = null;
  }
}
