/*
 * Animates coins falling down the view; each coin is a float array of x, y, speed in pixels a
 * second and radius. A repeating ValueAnimator, started on attach and cancelled on detach, serves
 * only as a frame tick. Each tick moves every coin by its speed times the real time since the last
 * tick and sends coins that pass the bottom back above the top. addFlakes fills the list,
 * onSizeChanged spreads x over the new width and onDraw paints every coin as a circle.
 */
package com.calvolix.fresh.widget.flake;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Coins falling down the view, again and again, while it is attached.
 */
public class FlakeView extends View {

    private final List<float[]> flakes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * Its 0 to 1 value is never read; repeating forever keeps the update callbacks coming.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    private long lastTime;

    public FlakeView(Context context) {
        super(context);
        paint.setColor(0xFFFFC107);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = System.currentTimeMillis();
                // The first tick after attach moves nothing, since lastTime is 0. Later ticks use
                // wall-clock time, so a coin at 200 px a second moves 4 px over a 20 ms gap.
                float seconds = lastTime == 0 ? 0 : (now - lastTime) / 1000f;
                lastTime = now;
                for (float[] flake : flakes) {
                    flake[1] += flake[2] * seconds;
                    if (flake[1] > getHeight()) {
                        // A coin past the bottom goes back one radius above the top, so it
                        // re-enters out of sight.
                        flake[1] = -flake[3];
                    }
                }
                invalidate();
            }
        });
    }

    /**
     * Adds count coins at random places, each with its size and speed (x, y, pixels a second, radius).
     */
    public void addFlakes(int count) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            float radius = (8 + random.nextInt(8)) * density;
            // x lies within the current width, or within 1 px before layout, and is redrawn at
            // random in onSizeChanged. y starts up to 400 dp above the top and the speed is 100 to
            // 299 dp a second.
            flakes.add(new float[]{random.nextFloat() * Math.max(getWidth(), 1), -random.nextInt(400) * density,
                    (100 + random.nextInt(200)) * density, radius});
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resetting lastTime keeps the time spent detached from becoming one large jump.
        lastTime = 0;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (float[] flake : flakes) {
            flake[0] = random.nextFloat() * w;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float[] flake : flakes) {
            canvas.drawCircle(flake[0], flake[1], flake[3], paint);
        }
    }
}
