// Stand-in for the FlycoAnimation library (com.flyco.animation): the view blinks twice.
package com.flyco.animation.Attention;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class Flash extends BaseAnimatorSet {
    @Override
    protected Animator[] animators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 1, 0, 1, 0, 1)};
    }
}
