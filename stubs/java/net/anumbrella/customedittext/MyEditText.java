// Stand-in for the customedittext library (net.anumbrella.customedittext): a plain EditText.
package net.anumbrella.customedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
