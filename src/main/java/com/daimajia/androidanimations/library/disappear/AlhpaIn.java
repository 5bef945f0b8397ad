/*
 * Fades the target from transparent to fully opaque through 0.3 and 0.6 alpha keyframes.
 */
package com.daimajia.androidanimations.library.disappear;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class AlhpaIn extends BaseViewAnimator{
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0.f, 0.3f,0.6f,1.f));
    }
}
