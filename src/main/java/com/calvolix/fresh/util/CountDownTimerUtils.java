/*
 * A CountDownTimer that drives a FancyButton. While counting, the button cannot be clicked and
 * shows the whole seconds left on gray. On finish it becomes clickable again and shows "重新获取" on
 * the primary color.
 */
package com.calvolix.fresh.util;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import com.calvolix.fresh.R;
import com.calvolix.fresh.app.App;

import mehdi.sakout.fancybuttons.FancyButton;

public class CountDownTimerUtils extends CountDownTimer {
    private FancyButton mButton;

    /**
     * Counting begins only when the caller invokes start(), and ticks come every countDownInterval
     * milliseconds.
     */
    public CountDownTimerUtils(FancyButton button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        // Integer division truncates, so 59,400 ms shows "59s".
        mButton.setText(millisUntilFinished / 1000 + "s");
        mButton.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.gray));
        mButton.setTextColor(ContextCompat.getColor(App.getContext(), R.color.cffa837));
    }

    @Override
    public void onFinish() {
        mButton.setText("重新获取");
        // Clickability and colors are restored here, since every tick set them to the counting
        // state.
        mButton.setClickable(true);
        mButton.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.colorPrimary));
        mButton.setTextColor(ContextCompat.getColor(App.getContext(), R.color.white));
    }
}
