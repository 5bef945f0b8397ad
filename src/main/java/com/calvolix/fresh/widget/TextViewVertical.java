package com.calvolix.fresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 竖排文字: shows its text top to bottom, one character per line (used for the hot-sale tag).
 */
public class TextViewVertical extends TextView {

    public TextViewVertical(Context context) {
        super(context);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (i > 0) {
                    sb.append('\n');
                }
                sb.append(text.charAt(i));
            }
        }
        super.setText(sb.toString());
    }
}
