/*
 * Binds LoginFragment's phone field, password field, login button and experience text, and routes
 * clicks on five views to target.clickBtn. Each listener is a DebouncingOnClickListener, which
 * suppresses rapid repeat clicks. The unbinder keeps each clickable view so unbind can remove its
 * listener. forget_password, iv_qq and iv_weixin have no field on the fragment, so the unbinder's
 * fields are how unbind reaches them.
 */
package com.calvolix.fresh.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calvolix.fresh.R;

import mehdi.sakout.fancybuttons.FancyButton;

import net.anumbrella.customedittext.FloatLabelView;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.login_phone, "field 'login_phone'");
        target.login_phone = finder.castView(view, R.id.login_phone, "field 'login_phone'");
        view = finder.findRequiredView(source, R.id.login_password, "field 'login_password'");
        target.login_password = finder.castView(view, R.id.login_password, "field 'login_password'");
        // The same view fills both btn_login and loginView; the description names the field and
        // the method for the error raised if the id is missing.
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'clickBtn'");
        target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
        // Saved before the listener is attached, so unbind can later detach it.
        unbinder.loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.clickBtn(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_experience, "field 'tv_experience' and method 'clickBtn'");
        target.tv_experience = finder.castView(view, R.id.tv_experience, "field 'tv_experience'");
        unbinder.experienceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.clickBtn(view);
            }
        });
        // Views bound only for their click handler are found but not cast, because no field
        // receives them.
        view = finder.findRequiredView(source, R.id.forget_password, "method 'clickBtn'");
        unbinder.forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.clickBtn(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_qq, "method 'clickBtn'");
        unbinder.qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.clickBtn(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_weixin, "method 'clickBtn'");
        unbinder.weixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.clickBtn(view);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the clickable views until unbind. After the first unbind target is
     * null, and a second call throws IllegalStateException.
     */
    protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
        private T target;

        View loginView;
        View experienceView;
        View forgetPasswordView;
        View qqView;
        View weixinView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls the four fragment fields and sets each of the five click listeners to null, so the
         * views no longer call into the fragment.
         */
        protected void unbind(T target) {
            target.login_phone = null;
            target.login_password = null;
            loginView.setOnClickListener(null);
            target.btn_login = null;
            experienceView.setOnClickListener(null);
            target.tv_experience = null;
            forgetPasswordView.setOnClickListener(null);
            qqView.setOnClickListener(null);
            weixinView.setOnClickListener(null);
        }
    }
}
