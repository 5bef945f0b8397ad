// Stand-in for the Umeng share SDK (com.umeng.socialize): no platform is contacted. getPlatformInfo reports, on the
// main looper, the account given by the system properties "fresh.social.uid", "fresh.social.nickname" and
// "fresh.social.avatar" through onComplete(platform, 0, map) with the keys uid, openid (both the uid), screen_name
// and profile_image_url; onCancel(platform, 0) when no uid is set.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String uid = System.getProperty("fresh.social.uid");
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("screen_name", System.getProperty("fresh.social.nickname", ""));
        data.put("profile_image_url", System.getProperty("fresh.social.avatar", ""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uid == null || uid.isEmpty()) {
                    listener.onCancel(platform, 0);
                } else {
                    listener.onComplete(platform, 0, data);
                }
            }
        });
    }

    /** Nothing is waiting for an activity result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
