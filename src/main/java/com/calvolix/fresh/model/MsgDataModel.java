/*
 * Wraps three message-related requests: paged push-message listing, deleting one message by id,
 * and fetching share statistics. Each builds its own client, calls the RetrofitHttp API and
 * enqueues the call, so results arrive only through the caller's callback.
 */
package com.calvolix.fresh.model;

import com.calvolix.fresh.http.RetrofitHttp;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * 消息数据
 */
public class MsgDataModel {
    /**
     * 获取消息列表
     *
     * @param callback
     * @param token
     * @param currentPage 当前页
     * @param pageSize    每页数量
     */
    public static void getMsgDataFromNet(Callback<ResponseBody> callback, String token, String currentPage, String pageSize) {
        // Mind the argument order: token comes before currentPage and pageSize, unlike
        // getScoreRecord where the token is last.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getPushMsg("list", token, currentPage, pageSize)
                .enqueue(callback);
    }

    /**
     * 删除消息
     *
     * @param callback
     * @param id       消息id
     * @param token
     */
    public static void deleteMsg(Callback<ResponseBody> callback, String id, String token) {
        // Only the message id and token are sent, with no fixed literal.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                deleteMsg(id, token)
                .enqueue(callback);
    }
    /**
     * 获取分享统计
     *
     * @param callback
     * @param token
     */
    public static void getShareStatistics(Callback<ResponseBody> callback,  String token) {
        // Needs only the token alongside the "statistics" literal.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getShareStatistics("statistics",  token)
                .enqueue(callback);
    }
}
