/*
 * Builds SweetAlertDialog dialogs for progress, warnings and errors. Only the progress dialog is
 * kept, in a static field, so each new one replaces the last and hideProgressDialog closes it.
 * Warning and error dialogs are shown and not kept.
 */
package com.calvolix.fresh.utils;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The old screens' dialogs: one progress dialog at a time, warnings with a confirm (and a cancel)
 * button, and errors.
 */
public class DialogManager {

    /**
     * The one progress dialog being tracked, or null when there is none.
     */
    private static SweetAlertDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        // Closes any earlier progress dialog first, so two never stack and the field never loses
        // track of one still on screen.
        hideProgressDialog();
        progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(message);
        // The back button and outside taps cannot close it, so only hideProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            // Dismisses only while it is showing, but the field is cleared either way so the next
            // call starts fresh.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public static void showWarningDialog(Context context, String title, String content,
                                         SweetAlertDialog.OnSweetClickListener confirmListener) {
        // Uses the defaults: the cancel button is shown, back can close the dialog, and no cancel
        // listener is set.
        showWarningDialog(context, title, content, true, true, null, confirmListener);
    }

    /**
     * A warning; cancelListener (null: the cancel button just closes it) answers the cancel
     * button, confirmListener the confirm button.
     */
    public static void showWarningDialog(Context context, String title, String content, boolean showCancel,
                                         boolean cancelable, SweetAlertDialog.OnSweetClickListener cancelListener,
                                         SweetAlertDialog.OnSweetClickListener confirmListener) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText("确定")
                .setCancelText("取消")
                .showCancelButton(showCancel)
                .setConfirmClickListener(confirmListener)
                .setCancelClickListener(cancelListener);
        // With false, back and outside taps do nothing and only the buttons close the dialog.
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void showErrorDialog(Context context, String title, String content) {
        // Not kept in any field, so the caller has no handle to close it; it closes through its
        // own button.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText("确定")
                .show();
    }
}
