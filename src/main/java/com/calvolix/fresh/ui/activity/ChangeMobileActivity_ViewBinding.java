/*
 * Binds the change-mobile screen's views into the activity's fields and sends clicks on its two
 * buttons to the activity's createClick. The constructor looks up each view by id in the source
 * view, failing with the quoted field description if a view is absent or of the wrong type. It
 * keeps both clickable views so their listeners can be removed later. unbind may run once: it
 * nulls the activity's fields, detaches both listeners and clears target, so a second call throws.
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

public class ChangeMobileActivity_ViewBinding<T extends ChangeMobileActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener; the activity's btnNewCode field holds the same view
   * cast to FancyButton.
   */
  private View btnNewCodeView;

  private View btnSubmitView;

  @UiThread
  public ChangeMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etOldTel = Utils.findRequiredViewAsType(source, R.id.et_old_tel, "field 'etOldTel'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etNewTel = Utils.findRequiredViewAsType(source, R.id.et_new_tel, "field 'etNewTel'", EditText.class);
    target.etNewValidate = Utils.findRequiredViewAsType(source, R.id.et_new_validate, "field 'etNewValidate'", EditText.class);
    // The untyped lookup is used because the raw view is needed both for the cast field and for
    // the listener, and the description names both uses.
    View view = Utils.findRequiredView(source, R.id.btn_new_code, "field 'btnNewCode' and method 'createClick'");
    target.btnNewCode = Utils.castView(view, R.id.btn_new_code, "field 'btnNewCode'", FancyButton.class);
    btnNewCodeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'createClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", FancyButton.class);
    btnSubmitView = view;
    // Both buttons share createClick, which receives the clicked view p0 and so can tell them
    // apart.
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
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ntb = null;
    target.etOldTel = null;
    target.etPwd = null;
    target.etNewTel = null;
    target.etNewValidate = null;
    target.btnNewCode = null;
    target.btnSubmit = null;

    btnNewCodeView.setOnClickListener(null);
    btnNewCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
