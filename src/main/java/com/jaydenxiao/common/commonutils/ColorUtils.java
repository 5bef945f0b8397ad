/*
 * Main colour as a packed ARGB int, parsed once when the class loads.
 */
package com.jaydenxiao.common.commonutils;

import android.graphics.Color;

public class ColorUtils {
    public static int mainColors = Color.parseColor("#9ec317");

}
