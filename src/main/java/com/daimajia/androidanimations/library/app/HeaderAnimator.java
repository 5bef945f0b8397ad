/*
 * Header entrance run in parallel on one animator set. It stretches the target horizontally from
 * 0.1 to full width, fades it in, and slides it from its width plus right padding to -88, settling
 * at -30.
 */
package com.daimajia.androidanimations.library.app;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class HeaderAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", .1f, .2f, .3f, .4f,.475f, .5f, .6f, .7f, .8f, 1),
                ObjectAnimator.ofFloat(target, "translationX", target.getWidth() + target.getPaddingRight(), -88, -30),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1));
    }
}
