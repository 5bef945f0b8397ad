/*
 * Connects AddressActivity's views and its click handler. The constructor finds the recycler list,
 * loading tip and title bar in the source view and stores them in the target's fields. Clicks on
 * the add-address button go to target.onClick through a debouncing listener. unbind clears the
 * fields and detaches that listener, and a second call fails.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the same button it was set on.
   */
  private View view2131624138;

  @UiThread
  public AddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    View view;
    // Throws if the layout has no btn_add_address; the description string names the member that
    // needed it.
    view = Utils.findRequiredView(source, R.id.btn_add_address, "method 'onClick'");
    view2131624138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.irc = null;
    target.loadedTip = null;
    target.ntb = null;

    // Detaching the listener drops the button's reference to the target activity.
    view2131624138.setOnClickListener(null);
    view2131624138 = null;

    this.target = null;
  }
}
