/*
 * Starts the paged request for the user's collected products, passing page, size and token to the
 * API and returning the raw body to the given callback.
 */
package com.calvolix.fresh.model;

import com.calvolix.fresh.http.RetrofitHttp;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * 收藏商品
 */
public class CollectModel {
    /**
     * 获取我的收藏列表
     *
     * @param callback
     * @param currentPage
     * @param pageSize
     * @param token
     */
    public static void getMyCollect(Callback<ResponseBody> callback, String currentPage, String pageSize, String token) {
        // A new client is built per call, as in the other model classes.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getMyCollect("list", currentPage, pageSize, token)
                .enqueue(callback);
    }

}
