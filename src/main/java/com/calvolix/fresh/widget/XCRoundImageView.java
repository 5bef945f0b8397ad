/*
 * Draws the image as a circle the size of the view's shorter side, centred in the view. onDraw
 * scales the bitmap so that its shorter side matches that size, then getCircleBitmap cuts a
 * centred circle out of it. Any drawable that is not a bitmap drawable uses ImageView's own
 * drawing.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片: draws its bitmap cropped to a circle.
 */
public class XCRoundImageView extends ImageView {

    public XCRoundImageView(Context context) {
        super(context);
    }

    public XCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int size = Math.min(getWidth(), getHeight());
        // Drawables that are not bitmaps, an empty view or a missing bitmap all take the normal
        // ImageView drawing.
        if (!(drawable instanceof BitmapDrawable) || size <= 0 || ((BitmapDrawable) drawable).getBitmap() == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        // The scale maps the bitmap's shorter side to size: a 400x300 bitmap in a 150 px view gets
        // 0.5 and becomes 200x150.
        float scale = (float) size / Math.min(source.getWidth(), source.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(size, Math.round(source.getWidth() * scale)),
                Math.max(size, Math.round(source.getHeight() * scale)), true);
        // A new scaled and cropped bitmap is made on each draw; the offsets centre the square in a
        // view that is not square.
        canvas.drawBitmap(getCircleBitmap(scaled, 0), (getWidth() - size) / 2f, (getHeight() - size) / 2f, null);
    }

    /**
     * A square copy of the bitmap cut to a centred circle whose edge lies {@code pixels} inside
     * the square's edge; the rest is transparent.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap, int pixels) {
        // The square takes the shorter side; the circle is drawn first so that SRC_IN keeps source
        // pixels only where the circle is opaque.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The radius is at least 1 px and a negative pixels counts as 0: size 150 and pixels 10
        // give 65.
        float radius = Math.max(1f, size / 2f - Math.max(0, pixels));
        canvas.drawCircle(size / 2f, size / 2f, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source rectangle is the centred square of the bitmap: 200x150 gives left 25 and top
        // 0.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}
