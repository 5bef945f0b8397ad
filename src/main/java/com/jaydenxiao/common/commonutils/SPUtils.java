/*
 * Reads and writes string and boolean settings in one private preferences file, fetched on each
 * call; writes use apply(), which updates memory at once and saves to disk in the background.
 */
package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file. Unset strings read as "", unset flags as false.
 */
public class SPUtils {
    /**
     * Changing this name leaves earlier saved settings unread in the old file.
     */
    private static final String FILE_NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedStringData(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
