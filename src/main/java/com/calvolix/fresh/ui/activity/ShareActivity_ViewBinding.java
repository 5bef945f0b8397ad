/*
 * Binds ShareActivity's title bar and share-code text to the activity's fields and wires the four
 * share buttons so that every click goes to createClick. The constructor looks up each view by id
 * inside the given source view and keeps each button, so unbind can later remove its listener.
 * unbind clears the activity's fields, the listeners and the target; a second call throws.
 * DebouncingOnClickListener drops rapid repeated taps before they reach createClick.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this button's click listener.
   */
  private View view2131624285;

  private View view2131624286;

  private View view2131624283;

  private View view2131624284;

  @UiThread
  public ShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has a different type, naming the
    // field in the message.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tv_share_code = Utils.findRequiredViewAsType(source, R.id.tv_share_code, "field 'tv_share_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qq_friend, "method 'createClick'");
    view2131624285 = view;
    // Every button passes itself to createClick, which picks the share target from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq_zone, "method 'createClick'");
    view2131624286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_friend, "method 'createClick'");
    view2131624283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "method 'createClick'");
    view2131624284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ntb = null;
    target.tv_share_code = null;

    // Detaching the listeners stops later clicks from reaching an activity whose bindings are
    // cleared.
    view2131624285.setOnClickListener(null);
    view2131624285 = null;
    view2131624286.setOnClickListener(null);
    view2131624286 = null;
    view2131624283.setOnClickListener(null);
    view2131624283 = null;
    view2131624284.setOnClickListener(null);
    view2131624284 = null;

    this.target = null;
  }
}
