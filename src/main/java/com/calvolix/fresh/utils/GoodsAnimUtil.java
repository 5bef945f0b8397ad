/*
 * Animates a temporary image from one view's window position toward the center of another by
 * moving it along X and Y together. When the animation ends it removes the image and calls the
 * listener. The listener is static, so the one set last receives every end event from any call.
 */
package com.calvolix.fresh.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The add-to-cart animation: a dot flies from the start view to the end view (the cart), then the
 * listener set last is told.
 */
public class GoodsAnimUtil {

    private static final int DURATION = 600;
    /**
     * Shared by all animations and replaced by each setOnEndAnimListener call.
     */
    private static OnEndAnimListener listener;

    public static void setOnEndAnimListener(OnEndAnimListener onEndAnimListener) {
        listener = onEndAnimListener;
    }

    public static void setAnim(Activity activity, View startView, View endView) {
        // The dot sits in the decor view, so its translation is counted from the window's
        // top-left, the same origin getLocationInWindow uses.
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] start = new int[2];
        int[] end = new int[2];
        startView.getLocationInWindow(start);
        endView.getLocationInWindow(end);
        final ImageView dot = new ImageView(activity);
        dot.setImageResource(com.calvolix.fresh.R.mipmap.point_select);
        root.addView(dot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AnimatorSet set = new AnimatorSet();
        // X runs from the start view's left edge to the end view's horizontal center. For example,
        // with end at 300 and width 60, it ends at 330.
        set.playTogether(ObjectAnimator.ofFloat(dot, "translationX", start[0], end[0] + endView.getWidth() / 2),
                ObjectAnimator.ofFloat(dot, "translationY", start[1], end[1] + endView.getHeight() / 2));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the dot before calling the listener keeps the decor view from
                // collecting one dot per animation.
                root.removeView(dot);
                if (listener != null) {
                    listener.onEndAnim();
                }
            }
        });
        set.start();
    }

    public interface OnEndAnimListener {
        void onEndAnim();
    }
}
