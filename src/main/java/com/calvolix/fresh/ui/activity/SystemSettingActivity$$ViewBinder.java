/*
 * Butter Knife binder for SystemSettingActivity. After the parent binder has run, it finds the
 * settings list view and the exit button in the source and stores the list view on the target.
 * Taps on the exit button go through a debouncing listener to the target's click method. The inner
 * unbinder keeps the exit view, so that unbinding can first run the parent's unbind, then clear
 * the field and detach the listener.
 */
package com.calvolix.fresh.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity$$ViewBinder;
import com.calvolix.fresh.widget.settingview.lib.SettingView;

public class SystemSettingActivity$$ViewBinder<T extends SystemSettingActivity>
    extends AbsBaseSwipeBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.ios_style_setting_view_01, "field 'mSettingView1'");
    target.mSettingView1 = finder.castView(view, R.id.ios_style_setting_view_01, "field 'mSettingView1'");
    view = finder.findRequiredView(source, R.id.btn_exit, "method 'click'");
    // Kept so unbind can remove the listener; findRequiredView fails at bind time if the layout
    // has no btn_exit.
    unbinder.exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SystemSettingActivity> extends AbsBaseSwipeBackActivity$$ViewBinder.InnerUnbinder<T> {
    View exitView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.mSettingView1 = null;

      exitView.setOnClickListener(null);
    }
  }
}
