package com.calvolix.fresh.utils;

import com.jaydenxiao.common.commonutils.ToastUitl;

/**
 * A short toast on the application context.
 */
public class ToastUtil {

    public static void show(String message) {
        ToastUitl.showShort(message);
    }
}
