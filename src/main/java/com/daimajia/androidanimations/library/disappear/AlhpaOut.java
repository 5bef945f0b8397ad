/*
 * Mirror of the fade-in: alpha goes from 1 through 0.6 and 0.3 down to 0.
 */
package com.daimajia.androidanimations.library.disappear;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class AlhpaOut extends BaseViewAnimator{
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1.f, 0.6f,0.3f,0.f));

    }
}
