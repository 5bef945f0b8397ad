/*
 * Binds the category screen's goods ViewPager, menu ScrollView and menu LinearLayout into
 * CategorizeFragment fields, and returns an Unbinder that nulls all three; it can unbind only
 * once.
 */
package com.calvolix.fresh.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calvolix.fresh.R;

public class CategorizeFragment$$ViewBinder<T extends CategorizeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails at bind time with its field description if the id is missing, e.g. a
    // layout without R.id.goods reports field 'viewPager'.
    view = finder.findRequiredView(source, R.id.goods, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.goods, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tools_scrollView, "field 'tools_scrollView'");
    target.tools_scrollView = finder.castView(view, R.id.tools_scrollView, "field 'tools_scrollView'");
    view = finder.findRequiredView(source, R.id.tools, "field 'toolsLayout'");
    target.toolsLayout = finder.castView(view, R.id.tools, "field 'toolsLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CategorizeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Target is nulled after the first unbind, so a repeated call throws rather than clearing an
      // already released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields drops the fragment's references to views that are no longer in use.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.tools_scrollView = null;
      target.toolsLayout = null;
    }
  }
}
