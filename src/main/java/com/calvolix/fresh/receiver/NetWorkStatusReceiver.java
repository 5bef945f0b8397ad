/*
 * Recomputes the shared Constant.isNetWorkConnected flag on each broadcast; the intent's action is
 * ignored, so every broadcast here triggers the same check.
 */
package com.calvolix.fresh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.calvolix.fresh.app.App;
import com.calvolix.fresh.app.Constant;

/**
 * 网络状态广播
 */

public class NetWorkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        // Any APN type above 0 counts as connected.
        Constant.isNetWorkConnected = NetWorkUtils.getAPNType(App.getAppContext()) > 0;
        Log.i("isNetWorkConnected", "NetWorkStatusReceiver  " + Constant.isNetWorkConnected);
    }
}
