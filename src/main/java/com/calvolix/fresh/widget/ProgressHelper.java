/*
 * Creates an OkHttp client builder with a network interceptor that swaps each response body for a
 * wrapper. The wrapper's source counts bytes as they are read and reports the running total, the
 * declared length and whether the end was reached.
 */
package com.calvolix.fresh.widget;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A client builder whose downloads report their progress to a listener (none when it is null).
 */
public class ProgressHelper {

    public static OkHttpClient.Builder addProgress(final ProgressListener listener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // With no listener, no interceptor is added and the builder is a plain one.
        if (listener != null) {
            builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    // Nothing is read here; progress moves only as the caller reads the new body.
                    return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
                }
            });
        }
        return builder;
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final BufferedSource source;

        ProgressBody(final ResponseBody body, final ProgressListener listener) {
            this.body = body;
            this.source = Okio.buffer(new ForwardingSource(body.source()) {
                // Running total for this one body across all of its reads.
                long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // -1 marks the end and adds nothing, so the last callback repeats the total
                    // with done set to true.
                    read += n == -1 ? 0 : n;
                    // Called on the reading thread once per read. contentLength is -1 when the
                    // server sent no length, so no percentage can be computed then; otherwise 512
                    // of 2048 bytes read is 25%.
                    listener.onProgress(read, body.contentLength(), n == -1);
                    return n;
                }
            });
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Returns the counting source, so any read of this body goes through the listener.
            return source;
        }
    }
}
