/*
 * Turns a fractional dp into pixels, rounding: 1.5 dp at density 2 gives 3.
 */
package com.calvolix.fresh.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dp2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
