// Stand-in for the jude utils library (com.jude.utils): static helpers on the running application (found through
// ActivityThread, as nothing in the app initialises this library): its SharedPreferences, a short toast, its
// version name.
package com.jude.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class JUtils {
    static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    public static SharedPreferences getSharedPreference() {
        Context context = getContext();
        return context.getSharedPreferences(context.getPackageName() + "_jutils", Context.MODE_PRIVATE);
    }

    public static void Toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static String getAppVersionName() {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
