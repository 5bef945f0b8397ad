/*
 * Stacks two children, each the size of this view, one above the other, and slides both up or down
 * together by translating them, so dragging or smoothOpen swaps which one fills the view. mOffset
 * is the shared state: setOffset writes it into both children's translation, moveTo sets it
 * directly or through a ValueAnimator, and onLayout reapplies it from mStatus after every layout.
 * Touch handling takes a gesture only when the first child cannot scroll further down or the
 * second cannot scroll further up; onTouchEvent then drags the offset and, on release, either
 * switches status or animates back. The listener hears a status change before the move starts.
 */
package com.calvolix.fresh.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上拉查看图文详情: two full-height panels, the first child on top and the second below it.
 * Pulling up at the end of the top panel (or smoothOpen) slides the bottom panel in (OPEN);
 * pulling down at the start of the bottom panel slides back (CLOSE).
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        CLOSE, OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    /**
     * Length of a smooth move in milliseconds.
     */
    private static final long DURATION = 300;
    /** Part of the height a drag must cover to switch panels. */
    private static final float SWITCH_PERCENT = 0.2f;

    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mOnSlideDetailsListener;
    /** How far the panels are moved up: 0 when closed, the height when open. */
    private float mOffset;
    private float mDownX;
    private float mDownY;
    /**
     * Offset when the gesture began; the drag and the switch threshold are measured from it.
     */
    private float mDownOffset;
    private final int mTouchSlop;
    /**
     * The last slide started, kept so that a new move can cancel it and so that touch interception
     * can stand aside while it runs.
     */
    private ValueAnimator mAnimator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mOnSlideDetailsListener = listener;
    }

    public void smoothOpen(boolean smooth) {
        // The guard stops a repeat call from notifying the listener again. Before measure the
        // target height is 0, but onLayout later resets the offset from the status.
        if (mStatus != Status.OPEN) {
            setStatus(Status.OPEN);
            moveTo(getMeasuredHeight(), smooth);
        }
    }

    private void smoothClose(boolean smooth) {
        if (mStatus != Status.CLOSE) {
            setStatus(Status.CLOSE);
            moveTo(0, smooth);
        }
    }

    private void setStatus(Status status) {
        mStatus = status;
        if (mOnSlideDetailsListener != null) {
            mOnSlideDetailsListener.onStatucChanged(status);
        }
    }

    private void moveTo(float offset, boolean smooth) {
        if (mAnimator != null) {
            // Listeners are removed before cancel, so the old animation's end listener cannot snap
            // the offset to its stale target.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        if (!smooth) {
            setOffset(offset);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, offset);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        final float end = offset;
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setOffset(end);
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        // Only the first two children are moved, both by the same amount, so at an offset equal to
        // the height the second child sits where the first was.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).setTranslationY(-offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured to exactly this view's size, so each panel fills the view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            // Child i is placed i heights down, so the second starts just below the visible area
            // and translation brings it in.
            child.layout(0, i * height, r - l, (i + 1) * height);
        }
        // Layout restores the translation from the status, so a size change while open keeps the
        // bottom panel in view.
        setOffset(mStatus == Status.OPEN ? height : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two children, or while a slide animates, touches go to the children.
        if (getChildCount() < 2 || (mAnimator != null && mAnimator.isRunning())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // The starting offset is saved here because onTouchEvent may never see the down
                // event when a child takes it.
                mDownOffset = mOffset;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                // Small or mostly horizontal moves stay with the children: with a slop of 8 px, dy
                // 6 never intercepts, nor does dy -20 with dx 30.
                if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
                    return false;
                }
                // Up at the bottom of the top panel, or down at the top of the bottom panel.
                if (mStatus == Status.CLOSE && dy < 0 && !getChildAt(0).canScrollVertically(1)) {
                    return true;
                }
                if (mStatus == Status.OPEN && dy > 0 && !getChildAt(1).canScrollVertically(-1)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = getMeasuredHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the stream only with two panels, so MOVE and UP arrive here when no child
                // took the down event.
                return getChildCount() >= 2;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger from the down point: starting at 0, a finger 150
                // px higher gives 150, and the clamp keeps it between 0 and the height.
                float offset = mDownOffset - (ev.getY() - mDownY);
                setOffset(Math.max(0, Math.min(height, offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = Math.abs(mOffset - mDownOffset);
                // A drag longer than a fifth of the height switches panels: with height 1000, a
                // 250 px drag switches and a 150 px drag springs back.
                if (moved > height * SWITCH_PERCENT) {
                    if (mStatus == Status.CLOSE) {
                        smoothOpen(true);
                    } else {
                        smoothClose(true);
                    }
                } else {
                    // Springs back to the rest position of the unchanged status.
                    moveTo(mStatus == Status.OPEN ? height : 0, true);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
