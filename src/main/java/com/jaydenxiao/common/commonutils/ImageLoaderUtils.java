/*
 * Each display method gets a Glide request from load, then adds a placeholder, an error image or a
 * circle crop before into(). load returns null when there is no context or view, or when the
 * activity is destroyed, so nothing is loaded in those cases. CircleTransform cuts the centred
 * square out of the bitmap and paints it as a filled circle.
 */
package com.jaydenxiao.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Image loading through Glide. Nothing is loaded without a context or view, or for an activity that
 * is already destroyed.
 */
public class ImageLoaderUtils {

    /**
     * Glide.with(context) ties the request to that context's lifecycle.
     */
    private static <T> DrawableTypeRequest<T> load(Context context, ImageView imageView, T model) {
        if (context == null || imageView == null
                || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return null;
        }
        return Glide.with(context).load(model);
    }

    public static void display(Context context, ImageView imageView, String url) {
        DrawableTypeRequest<String> request = load(context, imageView, url);
        if (request != null) {
            request.into(imageView);
        }
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder) {
        DrawableTypeRequest<String> request = load(context, imageView, url);
        // The same drawable shows while loading and on failure.
        if (request != null) {
            request.placeholder(placeholder).error(placeholder).into(imageView);
        }
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder, int error) {
        DrawableTypeRequest<String> request = load(context, imageView, url);
        if (request != null) {
            request.placeholder(placeholder).error(error).into(imageView);
        }
    }

    public static void displayRound(Context context, ImageView imageView, String url, int placeholder, int error) {
        DrawableTypeRequest<String> request = load(context, imageView, url);
        if (request != null) {
            // The circle crop is applied to the loaded bitmap.
            request.transform(new CircleTransform(context)).placeholder(placeholder).error(error).into(imageView);
        }
    }

    public static void displayBigPhoto(Activity activity, ImageView imageView, int resId) {
        // The model here is a resource id, not a url.
        DrawableTypeRequest<Integer> request = load(activity, imageView, resId);
        if (request != null) {
            request.into(imageView);
        }
    }

    /**
     * Crops the image to the circle centred in it.
     */
    private static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Example: for a 300x200 source, size is 200, x is 50 and y is 0, so the square starts
            // at (50, 0).
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // The pool may hand back a reused bitmap; when it has none of that size it returns
            // null and a new one is made.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint();
            // The shader and the result are both size by size, so the square's pixels map one to
            // one onto the circle.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // For size 200, r is 100, so the circle touches all four edges.
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id as the cache key for the transformation; every instance shares
            // the class name, so cached results are shared too.
            return getClass().getName();
        }
    }
}
