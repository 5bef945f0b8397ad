/*
 * Wires the views of a CommentActivity layout into that activity's fields and attaches a click
 * handler to the back view, then undoes all of it on unbind. The constructor looks up each view by
 * id inside the given source view. Any missing or mistyped view throws, and the quoted description
 * names the field in that error. Unbind nulls every field, detaches the listener and clears the
 * target, so it can succeed only once per binding.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.widget.RatingBarView;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null at the end of unbind, which is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener that the constructor set on the back view.
   */
  private View tvBackView;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.starProduct = Utils.findRequiredViewAsType(source, R.id.star_product, "field 'starProduct'", RatingBarView.class);
    target.llRate = Utils.findRequiredViewAsType(source, R.id.ll_rate, "field 'llRate'", LinearLayout.class);
    // viewGad is fetched as a plain View, so no class check is made for it.
    target.viewGad = Utils.findRequiredView(source, R.id.view_gad, "field 'viewGad'");
    target.starOrderService = Utils.findRequiredViewAsType(source, R.id.star_order_service, "field 'starOrderService'", RatingBarView.class);
    target.starOrderSpeed = Utils.findRequiredViewAsType(source, R.id.star_order_speed, "field 'starOrderSpeed'", RatingBarView.class);
    target.starOrderAttitude = Utils.findRequiredViewAsType(source, R.id.star_order_attitude, "field 'starOrderAttitude'", RatingBarView.class);
    target.llOrderEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_order_evaluate, "field 'llOrderEvaluate'", LinearLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // The description names a method rather than a field, because this view is only used for its
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    // The debouncing listener collapses rapid repeat taps, so a burst of clicks on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ntb = null;
    target.etContent = null;
    target.gridview = null;
    target.ivProduct = null;
    target.starProduct = null;
    target.llRate = null;
    target.viewGad = null;
    target.starOrderService = null;
    target.starOrderSpeed = null;
    target.starOrderAttitude = null;
    target.llOrderEvaluate = null;
    target.tv_count = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // activity through the anonymous listener.
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    this.target = null;
  }
}
