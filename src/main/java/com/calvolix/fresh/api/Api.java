package com.calvolix.fresh.api;

import android.os.Handler;
import android.os.Looper;

import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.calvolix.fresh.app.App;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Hands out the ApiService of a host type (HostType). The base URL is read again on every call,
 * so a change of App.connectionMode reaches the next request.
 */
public class Api {

    /**
     * The message the server gives for a missing or expired token.
     */
    private static final String USER_NOT_LOGIN = "用户未登录";

    private static final int CONNECT_TIME_OUT = 10;
    private static final int READ_TIME_OUT = 20;
    private static final long CACHE_SIZE = 20 * 1024 * 1024;
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 7;

    private static final Map<String, ApiService> services = new HashMap<>();
    private static OkHttpClient client;

    public static synchronized ApiService getDefault(int hostType) {
        String baseUrl = ApiConstants.getHost(hostType);
        String key = hostType + "@" + baseUrl;
        ApiService service = services.get(key);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(getClient())
                    .baseUrl(baseUrl)
                    .build();
            service = retrofit.create(ApiService.class);
            services.put(key, service);
        }
        return service;
    }

    /**
     * Cache-Control header for calls that may be answered from the HTTP cache: fresh from the
     * network when one is up, else whatever the cache holds from the last week.
     */
    public static String getCacheControl() {
        if (NetWorkUtils.getAPNType(App.getContext()) > 0) {
            return "max-age=0";
        }
        return "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    }

    private static OkHttpClient getClient() {
        if (client == null) {
            File cacheDir = new File(App.getContext().getCacheDir(), "HttpCache");
            client = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                    .cache(new Cache(cacheDir, CACHE_SIZE))
                    .addInterceptor(loginInterceptor)
                    .build();
        }
        return client;
    }

    /**
     * Tells MainActivity (bus event "用户未登录") when a reply says the token is not accepted.
     * The body is only peeked, so the caller still reads all of it.
     */
    private static final Interceptor loginInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            if (response.body() != null) {
                try {
                    String body = response.peekBody(1024 * 1024).string();
                    if (body.contains(USER_NOT_LOGIN)
                            && USER_NOT_LOGIN.equals(new JSONObject(body).optString("message"))) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                RxBus.getInstance().post(USER_NOT_LOGIN, "");
                            }
                        });
                    }
                } catch (Exception e) {
                    // not a JSON reply: nothing to tell
                }
            }
            return response;
        }
    };
}
