/*
 * Binds eleven fields of SearchProductActivity to views in the given layout and sends clicks on
 * four of them (tv_back, iv_del_search, tv_search, btn_clear) to the activity's single
 * search(View) method. Because every click goes to one method, the activity must tell the sources
 * apart by view. unbind clears the fields and listeners and may only be called once.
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

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.NoScrollListview;
import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.custom.LineGridView;

import mehdi.sakout.fancybuttons.FancyButton;

public class SearchProductActivity_ViewBinding<T extends SearchProductActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind, which nulls it to mark the bindings as cleared.
   */
  protected T target;

  /**
   * These are the four clickable views, held so that unbind can detach their listeners.
   */
  private View view2131624155;

  private View view2131624728;

  private View view2131624807;

  private View view2131624254;

  @UiThread
  public SearchProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are fetched as plain Views first, so the same
    // reference can be stored, cast and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'search'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131624155 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive while one is being dispatched, so
    // the back button calls search once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
    // A missing id makes these lookups throw, so the layout must contain every bound view.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del_search, "field 'ivDelSearch' and method 'search'");
    target.ivDelSearch = Utils.castView(view, R.id.iv_del_search, "field 'ivDelSearch'", ImageView.class);
    view2131624728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'search'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131624807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
    target.llSearchRoot = Utils.findRequiredViewAsType(source, R.id.ll_search_root, "field 'llSearchRoot'", LinearLayout.class);
    target.gvHotSearch = Utils.findRequiredViewAsType(source, R.id.gv_hot_search, "field 'gvHotSearch'", LineGridView.class);
    target.tvHistoryTips = Utils.findRequiredViewAsType(source, R.id.tv_history_tips, "field 'tvHistoryTips'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListview.class);
    // btn_clear is bound as a FancyButton, so the layout view with this id must be of that type or
    // the cast fails.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'search'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", FancyButton.class);
    view2131624254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
    target.llytHistory = Utils.findRequiredViewAsType(source, R.id.llyt_history, "field 'llytHistory'", LinearLayout.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind by throwing once target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases the views so the activity does not keep the layout alive.
    target.tvBack = null;
    target.tvHint = null;
    target.ivDelSearch = null;
    target.tvSearch = null;
    target.llSearchRoot = null;
    target.gvHotSearch = null;
    target.tvHistoryTips = null;
    target.listView = null;
    target.btnClear = null;
    target.llytHistory = null;
    target.irc = null;

    // Detaching the listeners removes the inner classes' captured reference to target.
    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624728.setOnClickListener(null);
    view2131624728 = null;
    view2131624807.setOnClickListener(null);
    view2131624807 = null;
    view2131624254.setOnClickListener(null);
    view2131624254 = null;
  }
}
