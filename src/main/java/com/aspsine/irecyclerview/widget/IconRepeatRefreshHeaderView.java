/*
 * Pull-to-refresh header that scales a looping frame-animation icon up as the user drags, then
 * plays the animation while a refresh runs. onStart stores the header height, and onMove divides
 * by it, so onMove does nothing until onStart has stored a positive height. onMove also passes
 * each raw drag distance to an optional OnMoveValue listener. onRefresh restarts the loop and
 * onComplete stops it.
 */
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.R;
import com.aspsine.irecyclerview.RefreshTrigger;
import com.jaydenxiao.common.commonutils.LogUtil;

public class IconRepeatRefreshHeaderView extends RelativeLayout implements RefreshTrigger {

    private ImageView ivIcon;
    AnimationDrawable animationDrawable;
    private int mHeight;
    /**
     * May stay null; onMove checks it before each call.
     */
    private OnMoveValue moveValue;

    public void setMoveValue(OnMoveValue moveValue) {
        this.moveValue = moveValue;
    }

    public IconRepeatRefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public IconRepeatRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IconRepeatRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.header_layout, this);
        ivIcon = (ImageView) findViewById(R.id.iv_meituan_pull_down);
        ivIcon.setImageResource(R.drawable.icon_repeat);
        // The cast requires the icon_repeat resource to be an AnimationDrawable. Without
        // setOneShot(false) it would play once and stop instead of looping until onComplete.
        animationDrawable = (AnimationDrawable) ivIcon.getDrawable();
        animationDrawable.setOneShot(false);
    }

    @Override
    public void onStart(boolean automatic, int headerHeight, int finalHeight) {
        mHeight = headerHeight;
    }

    @Override
    public void onMove(boolean finished, boolean automatic, int moved) {
        LogUtil.i("whyscale", "moved:" + moved);
        if (mHeight > 0) {
            if (moveValue != null) {
                moveValue.scroll(moved);
            }
            // Scale is drag distance over header height, capped at full size. For a 120 px header,
            // 60 px gives 0.5, and 180 px gives 1.5, which is clamped to 1.
            float scale = (float) moved / (float) mHeight;
            LogUtil.i("whyscale", "moved / (float) mHeight:" + (float) moved / (float) mHeight);
            if (scale > 1) {
                scale = (float) 1.0;
            }
            ViewCompat.setScaleX(ivIcon, scale);
            ViewCompat.setScaleY(ivIcon, scale);
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        animationDrawable.stop();
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRefresh() {
        // AnimationDrawable.start has no effect while it is already running, so stopping first
        // makes every refresh restart the loop from its first frame.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        animationDrawable.start();
    }

    /**
     * Receives the raw drag distance, and only after onStart has set a positive header height.
     */
    public interface OnMoveValue {
        public void scroll(int value);
    }
}
