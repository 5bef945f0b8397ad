/*
 * Submits an order evaluation with its two scores as strings plus the user token, and reports the
 * raw server reply through the callback.
 */
package com.calvolix.fresh.model;

import com.calvolix.fresh.http.RetrofitHttp;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * 评论数据
 */
public class CommentDataModel {
    /**
     * 订单评价
     *
     * @param responseBodyCallback
     */
    public static void commentOrder(Callback<ResponseBody> responseBodyCallback, String orderId, String serviceScore, String fastScore, String token) {
        // Scores are forwarded exactly as given; no range or format check happens here.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                commentOrder("order", orderId, serviceScore, fastScore, token)
                .enqueue(responseBodyCallback);
    }

}
