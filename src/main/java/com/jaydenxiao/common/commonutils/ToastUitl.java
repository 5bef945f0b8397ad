/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.jaydenxiao.common.commonutils;

import android.widget.Toast;

import com.jaydenxiao.common.baseapp.BaseApplication;

public class ToastUitl {

    public static void showShort(String message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
