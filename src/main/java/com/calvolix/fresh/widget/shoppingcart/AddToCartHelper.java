package com.calvolix.fresh.widget.shoppingcart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 加入购物车动画: flies a product image along a curve (a quadratic Bézier through a middle point)
 * on a transparent layer over the activity, then removes it and calls the listener.
 */
public class AddToCartHelper {

    private static final int DEFAULT_SIZE = 96;
    private static final long DURATION = 600;

    public interface AnimationListener {
        void onAnimationEnd();
    }

    /**
     * A transparent full-window layer on the activity's decor view; the flying views go in it.
     */
    public static ViewGroup createAnimLayout(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(activity);
        animLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Puts view (already added to animLayout) at the window position location; with
     * useDefaultSize it is 96x96 px, else it keeps its own size. Returns the view to animate.
     */
    public static View addViewToAnimLayout(Activity activity, ViewGroup animLayout, ImageView view, int[] location,
                                           boolean useDefaultSize) {
        return placeView(animLayout, view, location, useDefaultSize);
    }

    /**
     * As addViewToAnimLayout, for the round image made by CartUtils.
     */
    public static View addMyViewToAnimLayout(Activity activity, ViewGroup animLayout, ImageView view, int[] location,
                                             boolean useDefaultSize) {
        return placeView(animLayout, view, location, useDefaultSize);
    }

    private static View placeView(ViewGroup animLayout, ImageView view, int[] location, boolean useDefaultSize) {
        if (animLayout == null || view == null || location == null || location.length < 2) {
            return null;
        }
        int size = useDefaultSize ? DEFAULT_SIZE : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.leftMargin = location[0];
        lp.topMargin = location[1];
        view.setLayoutParams(lp);
        if (view.getParent() == null) {
            animLayout.addView(view);
        }
        return view;
    }

    /**
     * Moves v from (fromX, fromY) through (middleX, middleY) to (toX, toY), all window
     * coordinates; (startX, startY) is the translation it starts from (0, 0 when v was placed at
     * the start point).
     */
    public static void startAnimation(View v, int startX, int startY, int fromX, int fromY, int middleX, int middleY,
                                      int toX, int toY, AnimationListener animationListener) {
        fly(v, startX, startY, fromX, fromY, middleX, middleY, toX, toY, false, animationListener);
    }

    /**
     * As startAnimation, and the view also shrinks to half its size on the way.
     */
    public static void startMyAnimation(View v, int startX, int startY, int fromX, int fromY, int middleX, int middleY,
                                        int toX, int toY, AnimationListener animationListener) {
        fly(v, startX, startY, fromX, fromY, middleX, middleY, toX, toY, true, animationListener);
    }

    private static void fly(final View v, final int startX, final int startY, final int fromX, final int fromY,
                            final int middleX, final int middleY, final int toX, final int toY, final boolean shrink,
                            final AnimationListener animationListener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float u = 1 - t;
                float x = u * u * fromX + 2 * u * t * middleX + t * t * toX;
                float y = u * u * fromY + 2 * u * t * middleY + t * t * toY;
                v.setTranslationX(startX + x - fromX);
                v.setTranslationY(startY + y - fromY);
                if (shrink) {
                    float scale = 1f - 0.5f * t;
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Drop the flying view and its layer from the window.
                ViewParent layer = v.getParent();
                if (layer instanceof ViewGroup) {
                    ((ViewGroup) layer).removeView(v);
                    ViewParent root = layer.getParent();
                    if (root instanceof ViewGroup && ((ViewGroup) layer).getChildCount() == 0) {
                        ((ViewGroup) root).removeView((View) layer);
                    }
                }
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
