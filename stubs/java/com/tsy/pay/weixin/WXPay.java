// Stand-in for the tsy pay library's WeChat Pay part (com.tsy.pay.weixin): no payment service exists here. doPay
// hands the request to the static `payer`, on the main looper; the only payer here answers unpaid (onCancel). Only
// test code may install another.
package com.tsy.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WXPay {
    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    /** Answers one payment request through the callback. */
    public interface Payer {
        void pay(String params, WXPayResultCallBack callback);
    }

    public static Payer payer = new Payer() {
        @Override
        public void pay(String params, WXPayResultCallBack callback) {
            callback.onCancel();
        }
    };

    private static WXPay instance;

    private WXPay() {
    }

    public static void init(Context context, String wxAppId) {
        instance = new WXPay();
    }

    /** The instance made by init(), or null before it. */
    public static WXPay getInstance() {
        return instance;
    }

    public void doPay(final String params, final WXPayResultCallBack callback) {
        final Payer current = payer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.pay(params, callback);
            }
        });
    }
}
