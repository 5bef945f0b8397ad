/*
 * Binds CollectActivity's views for ButterKnife on top of the base swipe-back binder. bind looks
 * up each required view by id, casts it into the activity's field, and wires taps on the cart
 * container to the activity's action method. The unbinder made by createUnbinder keeps that
 * clickable view. Its unbind first runs the base class's unbind, then detaches the listener and
 * nulls every bound field.
 */
package com.calvolix.fresh.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder;

public class CollectActivity$$ViewBinder<T extends CollectActivity> extends AbsBaseSwipeBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // super.bind runs first so the base-class views are bound, and the unbinder it returns comes
    // from createUnbinder below, which is what makes this cast hold.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a renamed
    // or removed view shows up at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.ivImg, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_shoppingcart_num, "field 'tvShoppingcartNum'");
    target.tvShoppingcartNum = finder.castView(view, R.id.tv_shoppingcart_num, "field 'tvShoppingcartNum'");
    view = finder.findRequiredView(source, R.id.collect_all_data, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.collect_all_data, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fl_shoppingcart, "field 'fl_shoppingcart' and method 'action'");
    target.fl_shoppingcart = finder.castView(view, R.id.fl_shoppingcart, "field 'fl_shoppingcart'");
    // Stored on the unbinder because unbind has no other handle to the view whose click listener
    // it must clear.
    unbinder.flShoppingcartView = view;
    // The debouncing listener drops rapid repeat taps before they reach action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.action(view);
      }
    });

    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CollectActivity> extends AbsBaseSwipeBackActivity$$ViewBinder.InnerUnbinder<T> {
    View flShoppingcartView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.ivImg = null;
      target.tvShoppingcartNum = null;
      target.recyclerView = null;
      flShoppingcartView.setOnClickListener(null);
      target.fl_shoppingcart = null;
    }
  }
}
