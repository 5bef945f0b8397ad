/*
 * Handles cart and order-list requests: loading cart items, submitting an order, fetching delivery
 * times, batch deletion, reading the item count, and listing orders by status and evaluation flag.
 * The cart list uses Rx: it runs on a new thread and delivers typed results on the main thread.
 * The rest enqueue Retrofit calls and hand raw bodies to the callback. Every method builds a new
 * OkHttp client and keeps no state.
 */
package com.calvolix.fresh.model;

import com.calvolix.fresh.api.Results;
import com.calvolix.fresh.http.RetrofitHttp;
import com.calvolix.fresh.model.bean.ShoppingcartProductDataModel;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Callback;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 购物车
 */
public class ShoppingcartModel {

    /**
     * 获取购物车中商品列表
     *
     * @param subscriber
     * @param token
     */
    public static void getShopcartList(Subscriber<Results<ShoppingcartProductDataModel>>
                                               subscriber, String token) {
        // Typed Results of ShoppingcartProductDataModel arrive on the main thread, so the
        // subscriber can bind them to views.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getShopcartList("list", token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 提交订单
     *
     * @param callback
     * @param ids   商品id
     * @param token
     */
    public static void submitOrder(Callback<ResponseBody> callback, String ids, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // ids is a single string passed unchanged, so the caller decides how several product ids
        // are joined into it.
        RetrofitHttp.getRetrofit(builder.build()).
                submitOrder("save", ids, token)
                .enqueue(callback);
    }

    /**
     * 获取配送时间
     *
     * @param callback
     * @param token
     */
    public static void getDurTime(Callback<ResponseBody> callback, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getDurTime("list", token)
                .enqueue(callback);
    }

    /**
     * 批量删除购物车中商品
     *
     * @param callback
     * @param ids
     * @param token
     */
    public static void deleteMutiProduct(Callback<ResponseBody> callback, String ids, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Sends "batch" with an ids string in the same single-string form as submitOrder.
        RetrofitHttp.getRetrofit(builder.build()).
                deleteMutiProduct("batch", ids, token)
                .enqueue(callback);
    }

    /**
     * 获取购物车中商品的数量
     *
     * @param callback
     * @param token
     */
    public static void getShopcartNum(Callback<ResponseBody> callback, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Sends "number" with the token; the callback reads the count from the raw body.
        RetrofitHttp.getRetrofit(builder.build()).
                getShopcartNum("number", token)
                .enqueue(callback);
    }

    /**
     * 根据订单状态获取订单列表
     *
     * @param callback
     * @param currentPage 当前页
     * @param pageSize    每页数量
     * @param status      订单状态
     * @param isEvaluate  是否已评价
     * @param token
     */
    public static void getOrderListByCondition(Callback<ResponseBody> callback, String currentPage, String pageSize, String status,  String isEvaluate, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Arguments go to the API in the same order as the signature: paging first, then status
        // and isEvaluate, and the token last.
        RetrofitHttp.getRetrofit(builder.build()).
                getOrderListByCondition("list", currentPage, pageSize, status, isEvaluate,  token)
                .enqueue(callback);
    }
}
