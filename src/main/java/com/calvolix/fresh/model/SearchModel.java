/*
 * Requests the hot-search products for one area id and hands the raw response body to the caller's
 * callback asynchronously.
 */
package com.calvolix.fresh.model;

import com.calvolix.fresh.http.RetrofitHttp;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * 搜索
 */
public class SearchModel {
    /**
     * 获取热门搜索的商品
     *
     * @param callback
     */
    public static void getHotProduct(Callback<ResponseBody> callback, String areaId) {
        // No token is sent with this request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getHotProduct("hot", areaId)
                .enqueue(callback);
    }

}
