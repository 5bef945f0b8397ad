/*
 * Inflates the title bar's layout into itself and keeps the four views it looks up by id, which
 * every setter then changes directly. White is set as background only when the XML gave none, so a
 * declared background is kept.
 */
package com.jaydenxiao.common.commonwidget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvolix.fresh.R;

/**
 * Title bar: a back button on the left (it finishes the activity unless setOnBackListener replaces
 * that), the title (id tv_title) in the middle, and a right text and a right image, hidden until
 * asked for.
 */
public class NormalTitleBar extends RelativeLayout {
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bar_normal, this);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        tvBack = (TextView) findViewById(R.id.ntb_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.ntb_right_text);
        ivRight = (ImageView) findViewById(R.id.ntb_right_image);
        // Default back action: a view's context may wrap the activity, so base contexts are
        // followed until an Activity turns up; if none does, the tap does nothing.
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c instanceof Activity) {
                    ((Activity) c).finish();
                }
            }
        });
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * GONE rather than INVISIBLE, so the back view stops taking space in the layout.
     */
    public void setTvLeftVisiable(boolean visible) {
        tvBack.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * resId 0 removes the left drawable, since 0 means no drawable to
     * setCompoundDrawablesWithIntrinsicBounds.
     */
    public void setLeftImagSrc(int resId) {
        tvBack.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setOnBackListener(OnClickListener listener) {
        // Replaces the default finishing listener, which is then gone; a caller wanting the
        // activity closed must do it itself.
        tvBack.setOnClickListener(listener);
    }

    public void setRightTitle(String text) {
        tvRight.setText(text);
    }

    public void setRightTitleColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setRightTitleVisibility(boolean visible) {
        tvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /**
     * Hands out the view itself, so callers can change what the setters do not cover.
     */
    public TextView getRightText() {
        return tvRight;
    }

    public void setRightImagSrc(int resId) {
        ivRight.setImageResource(resId);
    }

    public void setRightImagVisibility(boolean visible) {
        ivRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRightImagListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }
}
