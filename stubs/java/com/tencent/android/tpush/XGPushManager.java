// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): no push service is contacted and no message
// ever arrives. registerPush reports success with this install's token (XGPushConfig) on the main looper; tags are
// accepted and dropped.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final String token = XGPushConfig.getToken(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    public static void setTag(Context context, String tagName) {
    }
}
