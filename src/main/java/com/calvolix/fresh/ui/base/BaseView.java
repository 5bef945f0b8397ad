/*
 * Contract for screens that show plain messages, error messages and a progress indicator, with
 * overloads that also take a Context or resource id.
 */
package com.calvolix.fresh.ui.base;

import android.content.Context;

public interface BaseView {
    public void showMessage(String message);

    public void showErrorMessage(String title,String mesage);

    public void showErrorMessage(Context context,String title, String message);

    public void showProgress(String message);

    public void showProgress(String message, int resId);

    public void hideProgress();
}
