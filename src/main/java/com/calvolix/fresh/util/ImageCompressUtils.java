/*
 * A single background thread shared by all instances decodes the image at reduced size and writes
 * it as a JPEG to a new temp file. from keeps the application context, load records the path, and
 * execute snapshots that path and queues the job, so the calls must come in that order. Requests
 * run one at a time, in the order they were queued.
 */
package com.calvolix.fresh.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shrinks a picked photo to a JPEG of at most MAX_SIDE px a side in the cache folder, off the
 * main thread; the listener is called on the main thread.
 * Use: ImageCompressUtils.from(context).load(path).execute(listener).
 */
public class ImageCompressUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * One thread serves every instance, so compressions never run in parallel and only one decoded
     * bitmap is in memory at a time.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;
    private String path;

    public interface OnCompressListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }

    private ImageCompressUtils(Context context) {
        // The application context is kept, so a queued job holds no reference to the calling
        // activity.
        this.context = context.getApplicationContext();
    }

    public static ImageCompressUtils from(Context context) {
        return new ImageCompressUtils(context);
    }

    public ImageCompressUtils load(String path) {
        this.path = path;
        return this;
    }

    public void execute(final OnCompressListener listener) {
        // The path is read now, so a later load on the same instance does not change the job
        // already queued.
        final String source = path;
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compress(source);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }

    private File compress(String source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        int sampleSize = 1;
        // Halves the resolution until the longer side fits. Example: for a 4000x3000 photo, 4000
        // and 2000 are too long, 1000 fits, so sampleSize is 4 and the decoded image is about
        // 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // Fresh options leave inJustDecodeBounds false, so this second decode returns pixels
        // rather than only the size.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            // The thrown exception reaches execute's catch and is delivered to the listener's
            // onError.
            throw new IOException("cannot decode " + source);
        }
        File out = File.createTempFile("compress_", ".jpg", context.getCacheDir());
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            // Runs even when compress throws, so the stream is closed and the bitmap's pixels are
            // freed either way.
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
