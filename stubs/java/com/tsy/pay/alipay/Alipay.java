// Stand-in for the tsy pay library's Alipay part (com.tsy.pay.alipay): no payment service exists here. doPay hands
// the request to the static `payer`, on the main looper; the only payer here answers unpaid (onCancel). Only test
// code may install another.
package com.tsy.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Alipay {
    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    /** Answers one payment request through the callback. */
    public interface Payer {
        void pay(String params, AlipayResultCallBack callback);
    }

    public static Payer payer = new Payer() {
        @Override
        public void pay(String params, AlipayResultCallBack callback) {
            callback.onCancel();
        }
    };

    private final String params;
    private final AlipayResultCallBack callback;

    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        this.params = params;
        this.callback = callback;
    }

    public void doPay() {
        final Payer current = payer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.pay(params, callback);
            }
        });
    }
}
