/*
 * Binds ReportListActiivty's list, found under R.id.collect_all_data, to target.recyclerView, and
 * sends clicks on R.id.btn_report to target.report(View). The button view is kept in InnerUnbinder
 * so unbind can remove its click listener after the base unbind and after setting recyclerView
 * back to null.
 */
package com.calvolix.fresh.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder;

public class ReportListActiivty$$ViewBinder<T extends ReportListActiivty> extends AbsBaseSwipeBackActivity$$ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.collect_all_data, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.collect_all_data, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.btn_report, "method 'report'");
        // The target keeps no field for this button, so the unbinder holds it to clear the
        // listener later.
        unbinder.btnReportView = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so a quick
        // double tap calls report once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.report(p0);
            }
        });
        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ReportListActiivty> extends AbsBaseSwipeBackActivity$$ViewBinder.InnerUnbinder<T> {
        View btnReportView;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            super.unbind(target);

            target.recyclerView = null;

            btnReportView.setOnClickListener(null);
        }
    }
}
