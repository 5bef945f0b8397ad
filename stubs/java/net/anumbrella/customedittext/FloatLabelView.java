// Stand-in for the customedittext library (net.anumbrella.customedittext): an EditText under a small label; the
// label (android:hint in the layout) is also the EditText's hint and shows once text has been typed.
package net.anumbrella.customedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stacks a 12sp label above an EditText, both taking the layout's android:hint; the label stays
 * invisible, keeping its space, until the EditText holds text.
 */
public class FloatLabelView extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.hint};

    private final EditText editText;

    public FloatLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence hint = a.getText(0);
        a.recycle();
        final TextView label = new TextView(context);
        label.setText(hint);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setVisibility(INVISIBLE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setHint(hint);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                label.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }
}
