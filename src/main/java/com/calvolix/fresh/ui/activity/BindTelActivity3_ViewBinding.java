/*
 * Connects BindTelActivity3's fields to views in the layout and routes clicks on both the code
 * button and the submit button to the same createClick method, which tells them apart by view id.
 * Each clickable view is kept in its own field so that unbind() can remove both listeners and
 * clear every bound reference.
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

import mehdi.sakout.fancybuttons.FancyButton;

public class BindTelActivity3_ViewBinding<T extends BindTelActivity3> implements Unbinder {
  protected T target;

  /**
   * This field holds the code button, and the next one holds the submit button. unbind() needs
   * both to detach their listeners.
   */
  private View view2131624170;

  private View view2131624166;

  @UiThread
  public BindTelActivity3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etValidate = Utils.findRequiredViewAsType(source, R.id.et_validate, "field 'etValidate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'createClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", FancyButton.class);
    view2131624170 = view;
    // Both buttons get separate debouncing listeners, so rapid taps on either one do not start
    // duplicate SMS or bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClick(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'createClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", FancyButton.class);
    view2131624166 = view;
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
    // Calling unbind() again after it has cleared target throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ntb = null;
    target.etTel = null;
    target.etValidate = null;
    target.btnCode = null;
    target.etPwd = null;
    target.btnSubmit = null;

    // Detaching the listeners stops these views from holding a reference to the activity through
    // the click callback.
    view2131624170.setOnClickListener(null);
    view2131624170 = null;
    view2131624166.setOnClickListener(null);
    view2131624166 = null;

    this.target = null;
  }
}
