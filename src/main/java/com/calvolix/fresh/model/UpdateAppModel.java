/*
 * Starts two asynchronous requests whose results reach the caller only through the given Callback.
 * One asks the shared Retrofit interface for app update info. The other downloads from a full URL:
 * it splits the URL into a base and a relative path, then builds a one-off Retrofit around a
 * ProgressHelper client.
 */
package com.calvolix.fresh.model;

import com.calvolix.fresh.http.RetrofitHttp;
import com.calvolix.fresh.model.http.HttpInterface;
import com.calvolix.fresh.widget.ProgressHelper;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class UpdateAppModel {
    public static void getUpdateAppInfo(Callback<ResponseBody> callback,String type,String client) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpInterface httpInterface = RetrofitHttp.getRetrofit(builder.build());
        Call<ResponseBody> getApp = httpInterface.getUpdateAppInfo("new", type, client);
        getApp.enqueue(callback);
    }

    public static void updateApp(Callback<ResponseBody> callback,String path){
        String scheme = path.startsWith("https://") ? "https://" : "http://";
        String url1 = path.replace(scheme,"");
        String baseUrl = scheme+url1.substring(0,url1.indexOf("/")+1);
        String pathApp = url1.substring(url1.indexOf("/")+1);

        OkHttpClient.Builder builder =ProgressHelper.addProgress(null);


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();

        HttpInterface downInterface = retrofit.create(HttpInterface.class);

        //调用结构接口
        downInterface.updateApp(pathApp).enqueue(callback);
    }
}
