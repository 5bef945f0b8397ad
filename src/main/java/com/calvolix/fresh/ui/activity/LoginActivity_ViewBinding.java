/*
 * Finds the login screen's two text fields, title bar and checkbox and stores them in the
 * activity. It also attaches click listeners to the login, forgotten-password, WEIXIN and QQ
 * views, and all four listeners call createClick with the clicked view. The four view fields keep
 * those clickable views so that unbind can detach their listeners. unbind then clears target, so a
 * second call throws.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener set on btn_login; the other three view fields
   * serve the same purpose for their views.
   */
  private View view2131755235;

  private View view2131755238;

  private View view2131755240;

  private View view2131755239;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.keepPwd = Utils.findRequiredViewAsType(source, R.id.keep_pwd, "field 'keepPwd'", CheckBox.class);
    // findRequiredView throws if the id is missing, and its message names the method that needs
    // the view.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'createClick'");
    view2131755235 = view;
    // DebouncingOnClickListener drops a further click until the current one has been handled, then
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // createClick picks the action from p0's id, so one method serves all four views.
        target.createClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'createClick'");
    view2131755238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'createClick'");
    view2131755240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'createClick'");
    view2131755239 = view;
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

    target.etTel = null;
    target.etPwd = null;
    target.ntb = null;
    target.keepPwd = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity after unbind.
    view2131755235.setOnClickListener(null);
    view2131755235 = null;
    view2131755238.setOnClickListener(null);
    view2131755238 = null;
    view2131755240.setOnClickListener(null);
    view2131755240 = null;
    view2131755239.setOnClickListener(null);
    view2131755239 = null;

    this.target = null;
  }
}
