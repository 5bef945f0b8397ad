/*
 * Binds views from a fragment's inflated layout onto that fragment's fields by id and routes
 * clicks on the shopping-cart image to the fragment's onViewClicked handler. The constructor does
 * every lookup up front and fails at once if a required view is missing or has the wrong type.
 * unbind undoes this by nulling each field and removing the click listener, and it may run only
 * once per binding.
 */
package com.calvolix.fresh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.widget.CountView;

public class AttentionProductFragment_ViewBinding<T extends AttentionProductFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so that unbind can still detach its listener after the matching field
   * on the target has been nulled.
   */
  private View toViewWidget;

  @UiThread
  public AttentionProductFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.countNum = Utils.findRequiredViewAsType(source, R.id.count_num, "field 'countNum'", CountView.class);
    View view = Utils.findRequiredView(source, R.id.iv_shoppingcart, "field 'toView' and method 'onViewClicked'");
    target.toView = Utils.castView(view, R.id.iv_shoppingcart, "field 'toView'", ImageView.class);
    toViewWidget = view;
    // The debouncing listener drops clicks that follow too closely on one another, so
    // onViewClicked does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already nulled and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.irc = null;
    target.loadedTip = null;
    target.countNum = null;
    target.toView = null;

    toViewWidget.setOnClickListener(null);
    toViewWidget = null;

    this.target = null;
  }
}
