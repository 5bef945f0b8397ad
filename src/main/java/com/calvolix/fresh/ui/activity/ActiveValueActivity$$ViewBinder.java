/*
 * Binds four views of the activity's layout to the activity's fields and releases them again, on
 * top of what the swipe-back base binder already handles. bind runs the base bind first and then
 * looks up each view by id. InnerUnbinder.unbind later clears the base fields and then nulls these
 * four.
 */
package com.calvolix.fresh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder;
import com.calvolix.fresh.widget.SeekBarIndicated;

public class ActiveValueActivity$$ViewBinder<T extends com.calvolix.fresh.ui.activity.ActiveValueActivity> extends com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The base fields are bound before this class's fields, and the returned unbinder is cast to
    // InnerUnbinder, which is the type createUnbinder returns here.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.categorize_detail_recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.categorize_detail_recycleview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.mSeekBarIndicated, "field 'mSeekBarIndicated'");
    target.mSeekBarIndicated = finder.castView(view, R.id.mSeekBarIndicated, "field 'mSeekBarIndicated'");
    view = finder.findRequiredView(source, R.id.user_level, "field 'userLevel'");
    target.userLevel = finder.castView(view, R.id.user_level, "field 'userLevel'");
    view = finder.findRequiredView(source, R.id.tv_grade_tip, "field 'tv_grade_tip'");
    target.tv_grade_tip = finder.castView(view, R.id.tv_grade_tip, "field 'tv_grade_tip'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ActiveValueActivity> extends com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder.InnerUnbinder<T> {

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // The parent's fields are cleared first, then the four fields bound here are set to null so
      // the activity stops holding these views.
      super.unbind(target);

      target.recyclerView = null;
      target.mSeekBarIndicated = null;
      target.userLevel = null;
      target.tv_grade_tip = null;
    }
  }
}
