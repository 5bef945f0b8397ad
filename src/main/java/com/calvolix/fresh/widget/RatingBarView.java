package com.calvolix.fresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvolix.fresh.R;

/**
 * 星级评分: a row of five stars. With setmClickable(true) a tap on a star sets that many stars and
 * reports the score to the OnRatingListener.
 */
public class RatingBarView extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private final ImageView[] stars = new ImageView[STAR_COUNT];
    private boolean mClickable;
    private OnRatingListener onRatingListener;

    public interface OnRatingListener {
        void onRating(Object bindObject, int RatingScore);
    }

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        int space = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = i < STAR_COUNT - 1 ? space : 0;
            star.setLayoutParams(lp);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final int score = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        setStar(score);
                        if (onRatingListener != null) {
                            // No object is bound to the bar, so the first argument is null.
                            onRatingListener.onRating(null, score);
                        }
                    }
                }
            });
            stars[i] = star;
            addView(star);
        }
        setStar(0);
        setmClickable(false);
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    /**
     * Whether taps change the score (off by default: a display-only bar).
     */
    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
        for (ImageView star : stars) {
            star.setClickable(clickable);
        }
    }

    /**
     * Lights the first starCount stars; values are kept within 0 to 5.
     */
    public void setStar(int starCount) {
        int count = Math.max(0, Math.min(STAR_COUNT, starCount));
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setImageResource(i < count ? R.drawable.rating_star_full : R.drawable.rating_star_empty);
        }
    }
}
