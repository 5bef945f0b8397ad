/*
 * Binds the first phone-binding screen's title bar and phone field and routes taps on btn_submit
 * to createClick; unbind clears the fields, detaches the listener and may run only once.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;

public class BindTelActivity1_ViewBinding<T extends BindTelActivity1> implements Unbinder {
  protected T target;

  private View btnSubmitView;

  @UiThread
  public BindTelActivity1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    // No field receives the submit button; the view is kept only so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'createClick'");
    btnSubmitView = view;
    // Debouncing drops rapid repeat taps, which would otherwise start more than one lookup
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ntb = null;
    target.etTel = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
