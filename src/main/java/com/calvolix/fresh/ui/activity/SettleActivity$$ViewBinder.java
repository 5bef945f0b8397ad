/*
 * Binds SettleActivity's four views by resource id and routes clicks on the pay button to the
 * activity's action method, after the parent binder has bound its own views. bind takes the
 * parent's unbinder as this InnerUnbinder, which createUnbinder supplies, and records the pay view
 * on it. unbind then undoes the parent's work first, detaches that view's listener and nulls each
 * bound field.
 */
package com.calvolix.fresh.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvolix.fresh.R;

public class SettleActivity$$ViewBinder<T extends com.calvolix.fresh.ui.activity.SettleActivity> extends com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.shopping_spend, "field 'shopping_spend'");
        target.shopping_spend = finder.castView(view, R.id.shopping_spend, "field 'shopping_spend'");
        view = finder.findRequiredView(source, R.id.tv_fee_tip, "field 'tv_fee_tip'");
        target.tv_fee_tip = finder.castView(view, R.id.tv_fee_tip, "field 'tv_fee_tip'");
        // One required lookup serves both the field and the click handler, so the description
        // names both; a missing id fails here with that text.
        view = finder.findRequiredView(source, R.id.shopping_pay, "field 'shopping_pay' and method 'action'");
        target.shopping_pay = finder.castView(view, R.id.shopping_pay, "field 'shopping_pay'");
        // Kept on the unbinder because target.shopping_pay is nulled on unbind, yet the listener
        // must still be removed from this same view.
        unbinder.shoppingPayView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap
        // calls action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.action(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.order_detail_view, "field 'order_detail_view'");
        target.order_detail_view = finder.castView(view, R.id.order_detail_view, "field 'order_detail_view'");
        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.calvolix.fresh.ui.activity.SettleActivity> extends com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder.InnerUnbinder<T> {
      View shoppingPayView;

      protected InnerUnbinder(T target) {
        super(target);
      }

      @Override protected void unbind(T target) {
        super.unbind(target);

        target.shopping_spend = null;
        target.tv_fee_tip = null;
        // Detaching the listener drops the anonymous class's reference to target.
        shoppingPayView.setOnClickListener(null);
        target.shopping_pay = null;
        target.order_detail_view = null;
      }
    }
}
