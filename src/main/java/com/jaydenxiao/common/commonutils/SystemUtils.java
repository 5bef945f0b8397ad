package com.jaydenxiao.common.commonutils;

import android.app.Activity;

public class SystemUtils {

    /**
     * Height in pixels of the system navigation bar, 0 when the system has none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
