/*
 * Binds the forgot-password views into a FindPasswordActivity and sends clicks on both the code
 * button and the update button to clickBtn, which tells them apart by view id. The two clickable
 * views are kept in the unbinder. This lets unbind detach their listeners after it nulls the
 * target's fields.
 */
package com.calvolix.fresh.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity>
    extends AbsBaseSwipeBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.find_pass_phone, "field 'passPhone'");
    target.passPhone = finder.castView(view, R.id.find_pass_phone, "field 'passPhone'");
    view = finder.findRequiredView(source, R.id.find_pass_new, "field 'passNew'");
    target.passNew = finder.castView(view, R.id.find_pass_new, "field 'passNew'");
    // The code input is bound under the register_code id, not a find_pass_ one, so the layout must
    // define it under that name.
    view = finder.findRequiredView(source, R.id.register_code, "field 'passCode'");
    target.passCode = finder.castView(view, R.id.register_code, "field 'passCode'");
    // This one view is both stored as sendCode, which the activity's countdown timer restyles, and
    // given a click listener.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'sendCode' and method 'clickBtn'");
    target.sendCode = finder.castView(view, R.id.btn_code, "field 'sendCode'");
    unbinder.btnCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickBtn(view);
      }
    });
    // No field is set for this button; it serves only as a click source for clickBtn.
    view = finder.findRequiredView(source, R.id.find_pass_upadate_pass, "method 'clickBtn'");
    unbinder.findPassUpadatePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickBtn(view);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FindPasswordActivity>
      extends AbsBaseSwipeBackActivity$$ViewBinder.InnerUnbinder<T> {
    View btnCode;
    View findPassUpadatePass;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Fields are nulled and listeners cleared in the same set bind filled, so the activity's views
     * are released on unbind.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.passPhone = null;
      target.passNew = null;
      target.passCode = null;

      // The listeners are removed through the saved views because target.sendCode is nulled here
      // and the update button never had a field.
      btnCode.setOnClickListener(null);
      target.sendCode = null;
      findPassUpadatePass.setOnClickListener(null);
    }
  }
}
