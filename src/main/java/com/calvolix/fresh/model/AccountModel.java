/*
 * Starts paged history requests for a user's score records and coin records. Each call builds a
 * new OkHttp client, gets the API from RetrofitHttp, and enqueues the call asynchronously. The raw
 * response body then goes to the caller's Retrofit callback.
 */
package com.calvolix.fresh.model;

import com.calvolix.fresh.http.RetrofitHttp;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * 我的钱包
 */
public class AccountModel {
    /**
     * 获取我的积分明细列表
     * @param callback
     * @param currentPage
     * @param pageSize
     * @param token
     */
    public static void getScoreRecord(Callback<ResponseBody> callback, String currentPage, String pageSize, String token) {
        // A new client with default OkHttp settings is built on every call, so nothing configured
        // here carries over between requests.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getScoreRecord("list", currentPage, pageSize, token)
                .enqueue(callback);
    }

    /**
     * 获取我的币明细列表
     * @param callback
     * @param currentPage
     * @param pageSize
     * @param token
     */
    public static void getCoinRecord(Callback<ResponseBody> callback, String currentPage, String pageSize, String token) {
        // Same flow as getScoreRecord; only the API method differs, with the same fixed "list"
        // first argument.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getCoinRecord("list", currentPage, pageSize, token)
                .enqueue(callback);
    }
}
