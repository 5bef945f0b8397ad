// Stand-in for the FlycoAnimation library (com.flyco.animation): an entrance animation that a dialog plays on its
// content view when it shows.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    private static final long DURATION = 500;

    /** Builds the animators of this effect for the given view. */
    protected abstract Animator[] animators(View view);

    public void playOn(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators(view));
        set.setDuration(DURATION);
        set.start();
    }
}
