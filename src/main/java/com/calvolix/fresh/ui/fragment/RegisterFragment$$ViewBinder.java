/*
 * Connects a RegisterFragment to its layout. It finds the phone, code and password inputs and the
 * code button by id and stores them in the target's fields. It also gives the code button, the
 * next button and the agreement text a click listener that forwards to clickBtn. The unbinder
 * keeps the three clicked views so that unbind can remove their listeners as well as null the
 * fields.
 */
package com.calvolix.fresh.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calvolix.fresh.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.register_phone, "field 'register_phone'");
    target.register_phone = finder.castView(view, R.id.register_phone, "field 'register_phone'");
    view = finder.findRequiredView(source, R.id.register_code, "field 'register_code'");
    target.register_code = finder.castView(view, R.id.register_code, "field 'register_code'");
    view = finder.findRequiredView(source, R.id.register_pwd, "field 'register_pwd'");
    target.register_pwd = finder.castView(view, R.id.register_pwd, "field 'register_pwd'");
    // The code button is both a field and a click target, so the one found view is cast into the
    // field and also gets the listener.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'clickBtn'");
    target.btn_code = finder.castView(view, R.id.btn_code, "field 'btn_code'");
    unbinder.btnCodeView = view;
    // The debouncing listener keeps a rapid double tap from reaching clickBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // The next button and the agreement text are click targets only, with no field, so their views
    // are held only by the unbinder.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'clickBtn'");
    unbinder.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_aggrement_content, "method 'clickBtn'");
    unbinder.agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegisterFragment> implements Unbinder {
    private T target;

    View btnCodeView;

    View btnNextView;

    View agreementView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views the unbinder kept, because the target has no fields
     * for the next button or the agreement text.
     */
    protected void unbind(T target) {
      target.register_phone = null;
      target.register_code = null;
      target.register_pwd = null;
      btnCodeView.setOnClickListener(null);
      target.btn_code = null;
      btnNextView.setOnClickListener(null);
      agreementView.setOnClickListener(null);
    }
  }
}
