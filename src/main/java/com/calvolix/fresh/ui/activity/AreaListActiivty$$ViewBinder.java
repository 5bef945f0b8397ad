/*
 * Butter Knife binder for AreaListActiivty: after the base binder runs, it looks up the required
 * R.id.recycle_view and assigns it to recyclerView; its unbinder clears that field after the base
 * unbind.
 */
package com.calvolix.fresh.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder;

public class AreaListActiivty$$ViewBinder<T extends AreaListActiivty> extends AbsBaseSwipeBackActivity$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    return unbinder;
  }

  /**
   * Returns the subclass unbinder, so unbinding also resets recyclerView.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AreaListActiivty> extends AbsBaseSwipeBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.recyclerView = null;
    }
  }
}
