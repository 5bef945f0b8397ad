/*
 * Draws a faint full ring, with a green arc over it that starts at the top and runs clockwise, its
 * sweep being progress over totalProgress. Both values are volatile and their setters call
 * postInvalidate, so they can be set off the UI thread and the arc is redrawn on it.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 启动广告倒计时的圆环: a ring that fills clockwise as the progress nears the total. setProgress
 * may be called from a worker thread.
 */
public class TasksCompletedView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private volatile int totalProgress = 100;
    private volatile int progress;

    public TasksCompletedView(Context context) {
        this(context, null);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share a 3 dp stroke so the arc lies exactly over the ring.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(0x4c, 0xaf, 0x50));
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke so the stroke stays inside the view's bounds.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // A total of zero or less draws only the ring, which also avoids dividing by zero.
        if (totalProgress > 0) {
            // Progress above the total is capped at a full circle: total 100 and progress 25 sweep
            // 90 degrees, starting at -90, which is twelve o'clock.
            float sweep = 360f * Math.min(progress, totalProgress) / totalProgress;
            canvas.drawArc(oval, -90, sweep, false, progressPaint);
        }
    }
}
