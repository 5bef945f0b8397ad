// Stand-in for BGASwipeItemLayout (cn.bingoogolapple.swipeitemlayout): a list item of two children, the
// first (the actions) kept at the right edge under the second (the content). Swiping the content left
// uncovers the actions, swiping right or close() covers them again.
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private boolean mDragging;

    /**
     * This stub reads none of the library's own XML attributes, such as swipe direction, and only
     * ever swipes left.
     */
    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View topView() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private int openWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View actions = getChildAt(0);
            int end = getWidth() - getPaddingRight();
            actions.layout(end - actions.getMeasuredWidth(), getPaddingTop(), end,
                    getPaddingTop() + actions.getMeasuredHeight());
        }
    }

    public void close() {
        View top = topView();
        if (top != null) {
            top.setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartTranslation = topView().getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topView();
        if (top == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    onInterceptTouchEvent(ev);
                }
                if (mDragging) {
                    float translation = mStartTranslation + ev.getX() - mDownX;
                    top.setTranslationX(Math.max(-openWidth(), Math.min(0, translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // On release, this stub jumps straight to open or closed; the library slides
                    // the view there with an animation.
                    top.setTranslationX(top.getTranslationX() < -openWidth() / 2f ? -openWidth() : 0);
                }
                return true;
            default:
                return true;
        }
    }
}
