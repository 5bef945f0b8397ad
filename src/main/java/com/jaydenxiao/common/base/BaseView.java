package com.jaydenxiao.common.base;

import com.jaydenxiao.common.commonwidget.LoadingTip;

/**
 * What a presenter may ask of its screen. BaseActivity and BaseFragment implement every method, so
 * a screen overrides only what it shows differently.
 */
public interface BaseView {
    void showLoading(String title);

    void showLoading();

    void stopLoading();

    void showShortToast(String text);

    void stopProgressDialog(boolean ok, String msg);

    void setLoadingStatus(LoadingTip.LoadStatus status);
}
