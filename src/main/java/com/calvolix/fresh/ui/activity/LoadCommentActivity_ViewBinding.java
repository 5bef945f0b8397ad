/*
 * Looks up the comment screen's title bar, radio group, container and four radio buttons in the
 * source view and stores them in the activity's fields; unbind sets those fields back to null. The
 * binding keeps the activity in target so that unbind can reach the fields. Clearing target at the
 * end makes a second unbind throw instead of acting on stale references.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.widget.FlowRadioGroup;

public class LoadCommentActivity_ViewBinding<T extends LoadCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoadCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is absent from the layout or
    // its view has another type, so the layout must hold all seven views.
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mRgCommentType = Utils.findRequiredViewAsType(source, R.id.rg_comment_type, "field 'mRgCommentType'", FlowRadioGroup.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'mRb1'", RadioButton.class);
    target.mRb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'mRb2'", RadioButton.class);
    target.mRb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'mRb3'", RadioButton.class);
    target.mRb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'mRb4'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds, because the last step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNtb = null;
    target.mRgCommentType = null;
    target.mFlContainer = null;
    target.mRb1 = null;
    target.mRb2 = null;
    target.mRb3 = null;
    target.mRb4 = null;

    this.target = null;
  }
}
