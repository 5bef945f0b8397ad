package com.calvolix.fresh.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.calvolix.fresh.R;

/**
 * 数量角标: a small round badge showing a count. Counts above 99 read "99+".
 */
public class CountView extends TextView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int MAX_COUNT = 99;

    public CountView(Context context) {
        this(context, null);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Badge look unless the layout gives its own.
        if (getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(dp(9));
            bg.setColor(getResources().getColor(R.color.count_view_bg));
            setBackgroundDrawable(bg);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(getResources().getColor(R.color.count_view_text));
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textSize") == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
        setGravity(Gravity.CENTER);
        setMinWidth(dp(18));
        setMinHeight(dp(18));
        setPadding(dp(4), 0, dp(4), 0);
        setIncludeFontPadding(false);
        setSingleLine(true);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the count; the visibility is left to the caller.
     */
    public void setCount(int count) {
        setText(count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count));
    }

    /**
     * The text shown, e.g. "" before the first setCount, "5" or "99+".
     */
    public String getCountText() {
        return getText().toString();
    }
}
