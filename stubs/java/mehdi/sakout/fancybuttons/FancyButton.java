// Stand-in for the fancybuttons library (mehdi.sakout.fancybuttons): a clickable LinearLayout holding one centred
// TextView, on a rounded background of its own colour and border colour. Layouts give its word with android:text
// (and android:textColor); a colour given by android:background becomes its background colour.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyButton extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.text};

    private final TextView textView;
    private final GradientDrawable background = new GradientDrawable();

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setDuplicateParentStateEnabled(true);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        textView.setTextColor(a.getColor(0, 0xFF333333));
        textView.setText(a.getText(1));
        a.recycle();
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        background.setColor(getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) getBackground()).getColor() : Color.TRANSPARENT);
        setBackground(background);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        background.setStroke((int) getResources().getDisplayMetrics().density, color);
        invalidate();
    }
}
