// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): no push service is contacted. The device token
// is a random one made once per install and kept in the SharedPreferences file "xg_push".
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushConfig {
    /** The device token of this install, made on first use. */
    public static synchronized String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        return token;
    }
}
