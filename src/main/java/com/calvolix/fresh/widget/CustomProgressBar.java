/*
 * A determinate horizontal progress bar whose setCurProgress animates from zero up to the target
 * on a decelerating curve. At most one animator runs at a time.
 */
package com.calvolix.fresh.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Horizontal bar of a coupon's claimed count out of its issued total. setCurProgress moves the bar
 * to the value over the given time.
 */
public class CustomProgressBar extends ProgressBar {

    private ValueAnimator animator;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style attribute given as the default style draws a bar, not a spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }

    public void setMaxProgress(int max) {
        setMax(max);
    }

    public void setCurProgress(int progress, long duration) {
        // Stops the previous run so two animators don't fight over the progress.
        if (animator != null) {
            animator.cancel();
        }
        // Always starts from 0, not the current value, so each call replays the fill from empty.
        animator = ValueAnimator.ofInt(0, progress);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Sets the interpolated int each frame; ProgressBar clamps it to the max set
                // through setMaxProgress.
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
