/*
 * ButterKnife view binder for UserFragment. bind looks up the view with id scroll_view and stores
 * it in the fragment's scrollView field. It returns an unbinder that later clears that field, and
 * that unbinder can be used only once.
 */
package com.calvolix.fresh.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.calvolix.fresh.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with a message that names the field when the id is absent; castView
    // then casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is nulled by the first unbind, any second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

  protected void unbind(T target) {
    target.scrollView = null;
  }
  }
}
