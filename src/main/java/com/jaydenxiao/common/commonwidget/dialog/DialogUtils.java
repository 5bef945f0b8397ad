package com.jaydenxiao.common.commonwidget.dialog;

import android.widget.Toast;

import com.calvolix.fresh.R;
import com.jaydenxiao.common.baseapp.BaseApplication;

/**
 * Short messages that need no screen of their own: a result, an error, or the network or server
 * failing. They are shown as toasts over whatever screen is open.
 */
public class DialogUtils {
    private static DialogUtils instance;

    private DialogUtils() {
    }

    public static synchronized DialogUtils getInstances() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    private void show(String message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessMessage(String message) {
        show(message);
    }

    public void showErrorMessage(String message) {
        show(message);
    }

    public void showNetError() {
        show(BaseApplication.getAppContext().getString(R.string.common_net_error));
    }

    public void showServerError() {
        show(BaseApplication.getAppContext().getString(R.string.common_server_error));
    }
}
