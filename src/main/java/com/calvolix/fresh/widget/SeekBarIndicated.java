/*
 * Draws the current progress as a number above the thumb position of a standard seek bar. The
 * constructor sets up the text paint and adds room at the top, and onDraw writes the number into
 * that room after the bar itself is drawn.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that writes its value above the thumb.
 */
public class SeekBarIndicated extends SeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBarIndicated(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF474747);
        // An extra 16 dp of top padding makes the strip the number is drawn in; onDraw uses the
        // padded top as its baseline.
        int top = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(getPaddingLeft(), getPaddingTop() + top, getPaddingRight(), getPaddingBottom());
    }

    public void setValue(int value) {
        setProgress(value);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // x moves linearly across the padded track: width 200, max 100 and progress 25 give
        // paddingLeft + 50; a zero max puts it at paddingLeft.
        float x = getPaddingLeft() + (getMax() > 0 ? width * getProgress() / (float) getMax() : 0);
        // Subtracting the descent lifts the baseline so that descenders end at the padded top
        // instead of reaching into the bar.
        canvas.drawText(String.valueOf(getProgress()), x, getPaddingTop() - textPaint.descent(), textPaint);
    }
}
