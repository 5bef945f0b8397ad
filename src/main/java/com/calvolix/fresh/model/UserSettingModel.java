/*
 * Sends personal-centre settings to the server: push on/off, the push device id, the nickname, and
 * a multipart avatar upload. Each method builds a new OkHttpClient, gets HttpInterface from
 * RetrofitHttp.getRetrofit, and passes a fixed action string ahead of the caller's values and
 * token. It then enqueues the call, so it returns at once, and success or failure is seen only
 * through the callback.
 */
package com.calvolix.fresh.model;

import com.calvolix.fresh.http.RetrofitHttp;
import com.calvolix.fresh.model.http.HttpInterface;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 个人中心
 */

public class UserSettingModel {
    //推送设置
    public static void setPush(Callback<ResponseBody> callback,String isPush,String token){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpInterface httpInterface = RetrofitHttp.getRetrofit(builder.build());
        // The literal "push" selects the action; isPush and token are forwarded unchanged.
        Call<ResponseBody> call = httpInterface.setPush("push", isPush,token);
        call.enqueue(callback);
    }

    //保存推送设备标识
    public static void setDeviceId(Callback<ResponseBody> callback,String push,String device, String token){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpInterface httpInterface = RetrofitHttp.getRetrofit(builder.build());
        // This uses action "setpush", which differs from setPush's "push", so the two are not
        // interchangeable.
        Call<ResponseBody> call = httpInterface.setDeviceId("setpush", push,device, token);
        call.enqueue(callback);
    }

    //完善信息
    public static void completeInfoBirth( Callback<ResponseBody> callback, String nickname, String token){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpInterface httpInterface = RetrofitHttp.getRetrofit(builder.build());
        // Only the nickname is sent here, under the fixed "update" action.
        Call<ResponseBody> call = httpInterface.completeInfoBirth("update", nickname,token);
        call.enqueue(callback);
    }

    //更改头像
    public static void changeAvatar( Callback<ResponseBody> callback, Map<String, RequestBody>  data, String token){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpInterface httpInterface = RetrofitHttp.getRetrofit(builder.build());
        // The map's keys and bodies form the multipart parts as built by the caller, sent under
        // action "avatar".
        Call<ResponseBody> call = httpInterface.changeAvatar("avatar", data,token);
        call.enqueue(callback);
    }
}
