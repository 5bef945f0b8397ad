// Stand-in for the Tencent map web-service SDK (com.tencent.lbssearch): suggestion() sends a real HTTP GET, on a
// worker thread, to <base>ws/place/v1/suggestion/?keyword=<keyword>, where <base> is the system property "fresh.map"
// (default http://apis.map.qq.com/). The JSON reply {status, message, data:[{title, address, location:{lat, lng}}]}
// is read with fastjson; the listener hears, on the main looper, onSuccess(200, result) when status is 0, else
// onFailure(status, message, null), or onFailure(HTTP code or -1, text, error) when the request fails.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TencentSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored here, so no developer key is read or added to the request; the real
     * SDK reads its key from the app's manifest through this context.
     */
    public TencentSearch(Context context) {
    }

    public void suggestion(final SuggestionParam param, final HttpResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                try {
                    String url = System.getProperty("fresh.map", "http://apis.map.qq.com/")
                            + "ws/place/v1/suggestion/?keyword=" + URLEncoder.encode(param.getKeyword(), "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        fail(listener, code, "HTTP " + code, null);
                        return;
                    }
                    final SuggestionResultObject result =
                            JSON.parseObject(read(connection.getInputStream()), SuggestionResultObject.class);
                    connection.disconnect();
                    final int httpCode = code;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result == null) {
                                listener.onFailure(httpCode, "empty reply", null);
                            } else if (result.status == 0) {
                                listener.onSuccess(httpCode, result);
                            } else {
                                listener.onFailure(result.status, result.message, null);
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(listener, code, String.valueOf(e.getMessage()), e);
                }
            }
        }).start();
    }

    private void fail(final HttpResponseListener listener, final int code, final String text, final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, text, error);
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
