package com.calvolix.fresh.http;

import com.calvolix.fresh.api.ApiConstants;
import com.calvolix.fresh.model.http.HttpInterface;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the old generation's HttpInterface over the given client. Its base URL comes from the
 * same setting as ApiService's (ApiConstants.getUrl()).
 */
public class RetrofitHttp {

    /**
     * The old screens read the result from the reply's {code, message} envelope and never from the
     * HTTP status, so a reply that carries an envelope is handed to them whatever its status (the
     * server answers a path it doesn't know with status 404 and code 404).
     */
    private static final Interceptor ENVELOPE = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            if (!response.isSuccessful() && response.body() != null) {
                try {
                    if (new JSONObject(response.peekBody(1024 * 1024).string()).has("code")) {
                        return response.newBuilder().code(200).build();
                    }
                } catch (JSONException e) {
                    // no envelope: the reply stays a failed one
                }
            }
            return response;
        }
    };

    public static HttpInterface getRetrofit(OkHttpClient client) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.getUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client.newBuilder().addInterceptor(ENVELOPE).build())
                .build();
        return retrofit.create(HttpInterface.class);
    }
}
