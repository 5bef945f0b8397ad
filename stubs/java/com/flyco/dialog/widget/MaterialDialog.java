// Stand-in for the FlycoDialog library (com.flyco.dialog): an alert dialog with an optional title, a content text
// and one or two buttons (texts from btnText, left to right). Button i calls the i-th OnBtnClickL given to
// setOnBtnClickL, read when it is clicked; a button without listener dismisses the dialog.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Only two buttons exist here. The FlycoDialog MaterialDialog also has a middle button and accepts
 * up to three.
 */
public class MaterialDialog extends BaseDialog<MaterialDialog> {
    private String title;
    private String content;
    private final String[] btnTexts = {"取消", "确定"};
    private int btnNum = 2;
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    private TextView tvTitle;
    private TextView tvContent;
    private final Button[] buttons = new Button[2];

    public MaterialDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    public MaterialDialog title(String title) {
        this.title = title;
        return this;
    }

    public MaterialDialog content(String content) {
        this.content = content;
        return this;
    }

    /**
     * There is no range check here. The library throws IllegalStateException for a count outside 1
     * to 3. This stub instead hides both buttons for 0 or less and shows both for anything above
     * 2.
     */
    public MaterialDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public MaterialDialog btnText(String... texts) {
        for (int i = 0; i < texts.length && i < btnTexts.length; i++) {
            btnTexts[i] = texts[i];
        }
        return this;
    }

    /**
     * There is no count check here. The library throws IllegalStateException unless 1 to 3
     * listeners are given. Listeners past the second are never called, and a missing one leaves
     * its button dismissing the dialog.
     */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public View onCreateView() {
        int pad = dp(20);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        root.setBackground(bg);

        tvTitle = new TextView(mContext);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setPadding(0, 0, 0, dp(12));
        root.addView(tvTitle);

        tvContent = new TextView(mContext);
        tvContent.setTextColor(0xFF333333);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(tvContent);

        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.END);
        row.setPadding(0, dp(12), 0, 0);
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            Button button = new Button(mContext);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(0xFF009688);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons[i] = button;
            row.addView(button);
        }
        root.addView(row);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        tvTitle.setText(title);
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        tvContent.setText(content);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(btnTexts[i]);
            buttons[i].setVisibility(i < btnNum ? View.VISIBLE : View.GONE);
        }
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }
}
