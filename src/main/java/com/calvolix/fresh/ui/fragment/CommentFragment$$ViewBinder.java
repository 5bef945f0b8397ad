/*
 * Connects CommentFragment's two view fields to the views with ids sub_comment_root_view and
 * comment_content, and returns an unbinder that later sets both fields back to null. bind must run
 * after the fragment's layout exists, because findRequiredView throws when an id is absent.
 */
package com.calvolix.fresh.ui.fragment;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.calvolix.fresh.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ViewBinder<T> {
    /**
     * Each view is found first and then cast to the field's declared type; the description strings
     * appear only in the error raised when a lookup or cast fails.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.sub_comment_root_view, "field 'sub_comment_root_view'");
        target.sub_comment_root_view = finder.castView(view, R.id.sub_comment_root_view, "field 'sub_comment_root_view'");
        view = finder.findRequiredView(source, R.id.comment_content, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.comment_content, "field 'recyclerView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends CommentFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * A second unbind call throws, because target is nulled after the first call clears the
         * fields.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.sub_comment_root_view = null;
            target.recyclerView = null;
        }
    }
}
