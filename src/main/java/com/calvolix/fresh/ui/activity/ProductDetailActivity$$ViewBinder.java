/*
 * Connects ProductDetailActivity's views to its fields and click handler through Butter Knife, and
 * undoes that on unbind. bind first lets the swipe-back base binder attach its own views. It then
 * looks up each required id in the source, casts the view to the field's type and stores it on the
 * target. Six of those views also get a debouncing click listener that forwards to target.click.
 * Each view that gets a listener is also kept on the InnerUnbinder, so unbind can remove the
 * listeners as well as clear the fields.
 */
package com.calvolix.fresh.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.gxz.PagerSlidingTabStrip;
import com.jude.rollviewpager.RollPagerView;
import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> extends AbsBaseSwipeBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Base bindings run first. The cast expects super.bind to return the object that
    // createUnbinder below builds, because only that subclass has the fields for the views with
    // listeners.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from source and uses the quoted description in
    // its message. castView then checks the view against the field's declared type; for example,
    // roll_banner must be a RollPagerView.
    view = finder.findRequiredView(source, R.id.roll_banner, "field 'mLoopViewPager'");
    target.mLoopViewPager = finder.castView(view, R.id.roll_banner, "field 'mLoopViewPager'");
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.dialog_product_sum_sub, "field 'dialog_product_sum_sub' and method 'click'");
    target.dialog_product_sum_sub = finder.castView(view, R.id.dialog_product_sum_sub, "field 'dialog_product_sum_sub'");
    ((InnerUnbinder) unbinder).dialogProductSumSubView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so taps within one frame count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_product_sum_add, "field 'dialog_product_sum_add' and method 'click'");
    target.dialog_product_sum_add = finder.castView(view, R.id.dialog_product_sum_add, "field 'dialog_product_sum_add'");
    ((InnerUnbinder) unbinder).dialogProductSumAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
    target.sl_root = finder.castView(view, R.id.sl_root, "field 'sl_root'");
    view = finder.findRequiredView(source, R.id.vp_scroll, "field 'vp_scroll'");
    target.vp_scroll = finder.castView(view, R.id.vp_scroll, "field 'vp_scroll'");
    view = finder.findRequiredView(source, R.id.collect_tip, "field 'collect_tip'");
    target.collect_tip = finder.castView(view, R.id.collect_tip, "field 'collect_tip'");
    view = finder.findRequiredView(source, R.id.detail_product_title, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.detail_product_title, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.detail_product_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.detail_product_old_price, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.detail_product_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.detail_product_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.detail_product_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.detail_product_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.detail_product_salecount, "field 'tvSalesCount'");
    target.tvSalesCount = finder.castView(view, R.id.detail_product_salecount, "field 'tvSalesCount'");
    view = finder.findRequiredView(source, R.id.shoppingcar_icon, "field 'shoppingcar_icon'");
    target.shoppingcar_icon = finder.castView(view, R.id.shoppingcar_icon, "field 'shoppingcar_icon'");
    view = finder.findRequiredView(source, R.id.add_product_shopping, "field 'add_product_shopping' and method 'click'");
    target.add_product_shopping = finder.castView(view, R.id.add_product_shopping, "field 'add_product_shopping'");
    ((InnerUnbinder) unbinder).addProductShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_icon, "field 'collect_icon'");
    target.collect_icon = finder.castView(view, R.id.collect_icon, "field 'collect_icon'");
    view = finder.findRequiredView(source, R.id.collect_layout, "field 'collect_layout' and method 'click'");
    target.collect_layout = finder.castView(view, R.id.collect_layout, "field 'collect_layout'");
    ((InnerUnbinder) unbinder).collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_data_pay, "field 'detail_data_pay' and method 'click'");
    target.detail_data_pay = finder.castView(view, R.id.detail_data_pay, "field 'detail_data_pay'");
    ((InnerUnbinder) unbinder).detailDataPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_product_sum, "field 'dialog_product_sum'");
    target.dialog_product_sum = finder.castView(view, R.id.dialog_product_sum, "field 'dialog_product_sum'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    // The target has no field for this view; it is bound only for its click, so this unbinder
    // reference is the only handle on it.
    view = finder.findRequiredView(source, R.id.shoppingcar_layout, "method 'click'");
    ((InnerUnbinder) unbinder).shoppingcarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Calling unbind on this object reverses every field assignment and listener set above.
    return unbinder;
  }

  /**
   * Supplies the subclass that the cast at the start of bind expects.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds one reference for each view that got a click listener, because those views were changed
   * beyond the target's own fields.
   */
  protected static class InnerUnbinder<T extends ProductDetailActivity> extends AbsBaseSwipeBackActivity$$ViewBinder.InnerUnbinder<T> {
    View dialogProductSumSubView;
    View dialogProductSumAddView;
    View addProductShoppingView;
    View collectLayoutView;
    View detailDataPayView;
    View shoppingcarLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Runs the base unbinding first, then nulls each target field and removes the listeners from
     * the six stored views. It relies on bind having filled these references, since each one is
     * dereferenced.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mLoopViewPager = null;
      target.tvNum = null;
      dialogProductSumSubView.setOnClickListener(null);
      target.dialog_product_sum_sub = null;
      dialogProductSumAddView.setOnClickListener(null);
      target.dialog_product_sum_add = null;
      target.sl_root = null;
      target.vp_scroll = null;
      target.collect_tip = null;
      target.tvName = null;
      target.tvOldPrice = null;
      target.tvUnit = null;
      target.tvPrice = null;
      target.tvSalesCount = null;
      target.shoppingcar_icon = null;
      addProductShoppingView.setOnClickListener(null);
      target.add_product_shopping = null;
      target.collect_icon = null;
      collectLayoutView.setOnClickListener(null);
      target.collect_layout = null;
      detailDataPayView.setOnClickListener(null);
      target.detail_data_pay = null;
      target.dialog_product_sum = null;
      target.tabs = null;
      // shoppingcar_layout has no target field to null, so only its listener is removed.
      shoppingcarLayoutView.setOnClickListener(null);
    }
  }
}
