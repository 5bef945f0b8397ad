/*
 * Wires SearchProductActivityNew's annotated fields to views in the given layout and routes clicks
 * on four views (iv_del_search, tv_back, tv_search, clear_history) to its onViewClicked method.
 * The constructor does the binding, and unbind undoes it exactly once.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.FlowLayout;
import com.calvolix.fresh.R;

public class SearchProductActivityNew_ViewBinding<T extends SearchProductActivityNew> implements Unbinder {
  /**
   * Non-null until unbind runs; unbind uses null to detect a second call.
   */
  protected T target;

  /**
   * These references to the clickable views are kept only so that unbind can remove their
   * listeners.
   */
  private View view2131624155;

  private View view2131624728;

  private View view2131624807;

  private View view2131624258;

  @UiThread
  public SearchProductActivityNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is absent from the layout, so a
    // layout missing one of these views fails at bind time.
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", EditText.class);
    // This view is both a field and a click target, so it is looked up as a plain View, stored,
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_del_search, "field 'mIvDelSearch' and method 'onViewClicked'");
    target.mIvDelSearch = Utils.castView(view, R.id.iv_del_search, "field 'mIvDelSearch'", ImageView.class);
    view2131624728 = view;
    // DebouncingOnClickListener ignores further clicks that arrive while one is still being
    // handled, so a quick double tap on the delete icon reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'mFlowHistory'", FlowLayout.class);
    target.mLlSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mLlSearchHistory'", LinearLayout.class);
    target.mFlowHot = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'mFlowHot'", FlowLayout.class);
    target.mLlHotProduct = Utils.findRequiredViewAsType(source, R.id.ll_hot_product, "field 'mLlHotProduct'", LinearLayout.class);
    target.mIrc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'mIrc'", IRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131624155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view2131624807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'onViewClicked'");
    view2131624258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to the views after unbind.
    target.mTvHint = null;
    target.mIvDelSearch = null;
    target.mFlowHistory = null;
    target.mLlSearchHistory = null;
    target.mFlowHot = null;
    target.mLlHotProduct = null;
    target.mIrc = null;

    // Removing the listeners drops the anonymous classes' references to target.
    view2131624728.setOnClickListener(null);
    view2131624728 = null;
    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624807.setOnClickListener(null);
    view2131624807 = null;
    view2131624258.setOnClickListener(null);
    view2131624258 = null;
  }
}
