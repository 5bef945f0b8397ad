/*
 * Binds the saved-items screen's segment tab layout and fragment container to the activity's
 * fields and routes taps on tv_back to click; unbind reverses all of it and may run only once.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.calvolix.fresh.R;

public class AttentionActivity_ViewBinding<T extends AttentionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; no field on the activity receives this view.
   */
  private View tvBackView;

  @UiThread
  public AttentionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.segmentShopType = Utils.findRequiredViewAsType(source, R.id.segment_view, "field 'segmentShopType'", SegmentTabLayout.class);
    target.flChange = Utils.findRequiredViewAsType(source, R.id.fl_change, "field 'flChange'", FrameLayout.class);
    // Fetched untyped because the view is needed only for the listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'click'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.segmentShopType = null;
    target.flChange = null;

    // Detaching the listener stops the view from holding the activity through the anonymous
    // listener.
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    this.target = null;
  }
}
