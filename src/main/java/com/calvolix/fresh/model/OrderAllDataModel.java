/*
 * Static helpers for order actions: deleting, counting by status, check-in, confirming receipt,
 * paying, re-ordering, delivery tracking, fetching Alipay and WeChat pay strings, and updating the
 * member grade. Every method follows the same pattern. It builds a new OkHttp client and makes one
 * RetrofitHttp API call carrying ids, the token and, except for deleteOrder, a fixed literal. The
 * call is then enqueued asynchronously, and its raw ResponseBody goes to the callback.
 */
package com.calvolix.fresh.model;

import com.calvolix.fresh.http.RetrofitHttp;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * 订单
 */
public class OrderAllDataModel {

    /**
     * 删除订单
     *
     * @param id
     * @param token
     */
    public static void deleteOrder(Callback<ResponseBody> callback, String id, String token) {
        // Sends just the order id and token, with no action literal.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                deleteOrder(id, token)
                .enqueue(callback);
    }

    /**
     * 获取不同状态的订单数量
     *
     * @param callback
     * @param token
     */
    public static void countOrder(Callback<ResponseBody> callback, String token) {
        // The callback must parse the per-status counts from the raw body.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                countOrder("count", token)
                .enqueue(callback);
    }

    /**
     * 签到
     *
     * @param callback
     * @param token
     */
    public static void signCoin(Callback<ResponseBody> callback, String token) {
        // Only the token is sent. Each call makes a new request, and nothing here suppresses a
        // repeated tap.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                signCoin("signin", token)
                .enqueue(callback);
    }

    /**
     * 确认收货
     *
     * @param callback
     * @param orderId
     * @param token
     */
    public static void confirmOrder(Callback<ResponseBody> callback, String orderId, String token) {
        // The order id and token follow the "orderok" literal.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                confirmOrder("orderok", orderId, token)
                .enqueue(callback);
    }

    /**
     * 立即支付
     *
     * @param callback
     * @param orderId
     * @param token
     */
    public static void payOrder(Callback<ResponseBody> callback, String orderId, String token) {
        // Uses "orderme" as its literal; the pay-string methods below are separate calls that both
        // send "pay".
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                payOrder("orderme", orderId, token)
                .enqueue(callback);
    }

    /**
     * 再次购买
     *
     * @param callback
     * @param orderId
     * @param token
     */
    public static void buyAgain(Callback<ResponseBody> callback, String orderId, String token) {
        // Sends the "repeat" literal with the order id so the server can rebuild the purchase; the
        // result comes back raw.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                buyAgain("repeat", orderId, token)
                .enqueue(callback);
    }

    /**
     * 配送跟踪
     *
     * @param callback
     * @param orderId  订单id
     * @param type
     * @param token
     */
    public static void trackOrder(Callback<ResponseBody> callback, String orderId, String type, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Sends the "list" literal, the order id and type; type is passed through unchanged.
        RetrofitHttp.getRetrofit(builder.build()).
                trackOrder("list", orderId, type, token)
                .enqueue(callback);
    }

    /**
     * 获取支付宝支付请求串
     *
     * @param callback
     * @param orderId
     * @param token
     */
    public static void getAliPayStr(Callback<ResponseBody> callback, String orderId, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // getAliPayStr and getWxPayStr send identical arguments, so the payment channel depends
        // only on which API method is called.
        RetrofitHttp.getRetrofit(builder.build()).
                getAliPayStr("pay", orderId, token)
                .enqueue(callback);
    }

    /**
     * 获取微信支付请求串
     *
     * @param callback
     * @param orderId
     * @param token
     */
    public static void getWxPayStr(Callback<ResponseBody> callback, String orderId, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Same arguments as getAliPayStr, routed through getWxPayStr instead.
        RetrofitHttp.getRetrofit(builder.build()).
                getWxPayStr("pay", orderId, token)
                .enqueue(callback);
    }

    /**
     * 更新会员等级
     *
     * @param callback
     * @param token
     */
    public static void upgradeGrade(Callback<ResponseBody> callback, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the token is needed; the reply body tells the callback the outcome.
        RetrofitHttp.getRetrofit(builder.build()).
                upgradeGrade("grade", token)
                .enqueue(callback);
    }

}
