/*
 * Binds MsgActivity's message list view on top of whatever the base swipe-back binding sets up,
 * and clears it again on unbind. The cast in bind relies on super.bind returning the unbinder
 * built by createUnbinder. bind finds R.id.recyclerView as a required view and stores it in
 * target.recyclerView. InnerUnbinder.unbind runs the base unbind first and then sets that field
 * back to null.
 */
package com.calvolix.fresh.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder;

public class MsgActivity$$ViewBinder<T extends MsgActivity> extends AbsBaseSwipeBackActivity$$ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        // The field description string is only used to name the field in the error raised when the
        // required view is missing.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MsgActivity> extends AbsBaseSwipeBackActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            super.unbind(target);

            target.recyclerView = null;
        }
    }
}
