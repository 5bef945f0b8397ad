/*
 * Connects BindTelActivity2's annotated fields to views in the given layout and routes clicks on
 * the login button to createClick. A missing or wrongly typed view throws during construction.
 * unbind() undoes this wiring and may run only once.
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

public class BindTelActivity2_ViewBinding<T extends BindTelActivity2> implements Unbinder {
  protected T target;

  /**
   * The login button is kept here so that unbind() can detach its listener.
   */
  private View view2131624168;

  @UiThread
  public BindTelActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'createClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", FancyButton.class);
    view2131624168 = view;
    // The debouncing listener drops taps that come right after one already being handled, so one
    // burst of taps does not send several bind requests.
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
    // A second unbind() finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ntb = null;
    target.etTel = null;
    target.etPwd = null;
    target.btnLogin = null;

    view2131624168.setOnClickListener(null);
    view2131624168 = null;

    this.target = null;
  }
}
