/*
 * Binds the contact form's views from a source into a ContactUsActivity and wires its submit
 * button to the activity's feedback method, after the parent binder has done its own binding. The
 * work is split into two mirrored halves. bind fills the target's fields and keeps the submit
 * button in the unbinder. unbind later nulls those same fields and removes that listener, so any
 * view added to one half must be added to the other.
 */
package com.calvolix.fresh.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity>
    extends AbsBaseSwipeBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast assumes super.bind hands back the object built by createUnbinder below, which is
    // what gives btnSubmit a place to be stored.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so each id bound
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'et_contact'");
    target.et_contact = finder.castView(view, R.id.et_contact, "field 'et_contact'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'feedback'");
    // Kept only so unbind can detach the click listener later.
    unbinder.btnSubmit = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // quick double tap calls feedback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.feedback(view);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ContactUsActivity>
      extends AbsBaseSwipeBackActivity$$ViewBinder.InnerUnbinder<T> {
    View btnSubmit;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.et_content = null;
      target.et_contact = null;
      target.tv_count = null;

      btnSubmit.setOnClickListener(null);
    }
  }
}
