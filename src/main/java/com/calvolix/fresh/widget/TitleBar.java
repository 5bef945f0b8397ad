/*
 * Builds a 48 dp title row in code: a square left image, a centred group of title text and a
 * hidden image, and a right-aligned row of text actions. Each action becomes a TextView made from
 * a TextAction, and a click on it calls performAction. Actions take the stored action colour when
 * added and again whenever that colour changes. setImmersive sets the top padding to the system
 * status bar height so the row sits below it.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the old screens: an image button on the left, the title (with an optional image
 * after it) in the middle and text actions on the right. Immersive, it leaves room for the status
 * bar above its content.
 */
public class TitleBar extends RelativeLayout {

    private final ImageView leftImage;
    private final LinearLayout centerLayout;
    private final TextView titleText;
    private final ImageView centerImage;
    private final LinearLayout actionLayout;
    /**
     * Colour for actions added later; setActionTextColor also repaints those already present.
     */
    private int actionTextColor = 0xFFFFFFFF;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 48 dp height serves as the left square's side and as the height of the centre and
        // action rows.
        int height = dp(48);
        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftImage, leftParams);

        centerLayout = new LinearLayout(context);
        centerLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerLayout.addView(titleText);
        centerImage = new ImageView(context);
        // Hidden until setCenterImageResource gives it an image.
        centerImage.setVisibility(GONE);
        centerLayout.addView(centerImage);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Centred on the bar's full width, whatever the side views take.
        centerParams.addRule(CENTER_HORIZONTAL);
        addView(centerLayout, centerParams);

        actionLayout = new LinearLayout(context);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        actionParams.addRule(ALIGN_PARENT_RIGHT);
        addView(actionLayout, actionParams);
    }

    public void setImmersive(boolean immersive) {
        int top = 0;
        if (immersive) {
            // The status bar height is looked up by name among the platform's dimen resources; if
            // the lookup finds nothing the padding is 0. Turning immersive off also sets the top
            // padding to 0, dropping any earlier top padding.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setCenterImageResource(int resId) {
        centerImage.setImageResource(resId);
        centerImage.setVisibility(VISIBLE);
    }

    public void setCenterClickListener(OnClickListener listener) {
        // The listener is on the whole centre group, so a tap on the title or the centre image
        // triggers it.
        centerLayout.setOnClickListener(listener);
    }

    public void setActionTextColor(int color) {
        actionTextColor = color;
        // Every child here is a TextView, since addAction is the only code that adds to this row.
        for (int i = 0; i < actionLayout.getChildCount(); i++) {
            ((TextView) actionLayout.getChildAt(i)).setTextColor(color);
        }
    }

    public void addAction(final TextAction action) {
        TextView view = new TextView(getContext());
        view.setText(action.text);
        view.setTextColor(actionTextColor);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked TextView is passed to the action.
                action.performAction(v);
            }
        });
        // Actions fill the bar's height and are appended left to right in call order.
        actionLayout.addView(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private int dp(int value) {
        // Converts dp to pixels, adding 0.5 before truncating: 12 dp at density 2.75 gives 33.5,
        // so 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A text button on the right of the bar.
     */
    public abstract static class TextAction {
        /**
         * Label shown on the button, set once and read by addAction.
         */
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        public abstract void performAction(View view);
    }
}
