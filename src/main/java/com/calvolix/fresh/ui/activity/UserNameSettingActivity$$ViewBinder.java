/*
 * Butter Knife binder for UserNameSettingActivity. After the parent binding, it finds the required
 * nickname edit text and assigns it to the target's editText field. Its unbinder clears that field
 * after the parent has unbound; no listeners are attached, so there is nothing else to detach.
 */
package com.calvolix.fresh.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder;

import net.anumbrella.customedittext.MyEditText;

public class UserNameSettingActivity$$ViewBinder<T extends UserNameSettingActivity>
    extends AbsBaseSwipeBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails here if the layout lacks this id, rather than leaving editText null
    // for later use.
    view = finder.findRequiredView(source, R.id.edit_name_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_name_text, "field 'editText'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserNameSettingActivity> extends AbsBaseSwipeBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.editText = null;
    }
  }
}
