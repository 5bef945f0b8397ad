/*
 * Finds the two views a ProductDescFragment needs, the browser layout and the description scroll
 * view, by id in the given source and stores them in the target's fields. It returns an unbinder
 * that sets both fields back to null and accepts only one unbind call.
 */
package com.calvolix.fresh.ui.fragment;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calvolix.fresh.R;
import com.calvolix.fresh.widget.BrowserLayout;

public class ProductDescFragment$$ViewBinder<T extends ProductDescFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first through an overridable method, so a subclass can return its
    // own unbinder before any view lookup happens.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.base_web_browser_layout, "field 'browserLayout'");
    target.browserLayout = finder.castView(view, R.id.base_web_browser_layout, "field 'browserLayout'");
    view = finder.findRequiredView(source, R.id.scroll_desc, "field 'scroll_desc'");
    target.scroll_desc = finder.castView(view, R.id.scroll_desc, "field 'scroll_desc'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProductDescFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once the first unbind has cleared the target, a second call throws instead of nulling the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.browserLayout = null;
      target.scroll_desc = null;
    }
  }
}
