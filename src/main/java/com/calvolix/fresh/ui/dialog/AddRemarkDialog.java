/*
 * Full-screen dialog for editing a remark of at most 50 characters. The constructor fills the
 * field from tempStr unless it is blank or equals the remark hint string. It then shows a live
 * character count and raises the soft keyboard shortly after. The title bar's right action hands
 * the text, possibly empty, to msgResult and closes the dialog; back closes it without reporting
 * anything.
 */
package com.calvolix.fresh.ui.dialog;

import android.app.Dialog;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.basebean.MsgResult;
import com.jaydenxiao.common.commonutils.KeyBordUtil;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;

/**
 * Describe:订单备注Dialog
 */

public class AddRemarkDialog extends Dialog {

     /**
      * Caps the field at maxLen by truncating in onTextChanged and keeps the counter label in
      * step. It reads the stored EditText rather than s, so each instance serves one field.
      */
     public  class MaxLengthWatcher implements TextWatcher {
        private int maxLen = 0;
        private EditText editText = null;
        TextView tvCount;

        public MaxLengthWatcher(int maxLen, EditText editText,TextView tvCount) {
            this.maxLen = maxLen;
            this.editText = editText;
            this.tvCount = tvCount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();
            // The counter's denominator is a fixed 50, the same value init passes as maxLen.
            tvCount.setText(len+"/50");
            // Over the limit, only the first maxLen characters are kept, wherever the extra text
            // was typed. setText fires this method again, but at exactly maxLen it stops. For
            // example, pasting up to 55 characters with the cursor at 55 leaves 50 characters with
            // the cursor at 50; a cursor at 10 stays at 10.
            if (len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLen);
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    BaseActivity activity;
    MsgResult msgResult;
    NormalTitleBar titlebar;
    String tempStr;
    private EditText et_remark;
    private TextView tv_count;


    /**
     * tempStr must be non-null, since init trims it. setContentView runs before init because init
     * looks up views in that layout.
     */
    public AddRemarkDialog(BaseActivity activity,String tempStr, final MsgResult msgResult ) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.msgResult = msgResult;
        this.tempStr = tempStr;
        setContentView(R.layout.dialog_remark);
        // Taps outside the window do not close it.
        setCanceledOnTouchOutside(false);
        init();
        windowDeploy();
    }

    //设置窗口显示
    public  void windowDeploy() {
        // Clears the decor padding and sets both dimensions to MATCH_PARENT so the dialog fills
        // the window, and it slides in with the bottom animation style.
        Window win = getWindow();
        win.setWindowAnimations(R.style.speakdialog_bottom);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }
    private void init() {
        titlebar = (NormalTitleBar) findViewById(R.id.titlebar);
        titlebar.setTitleText("配送信息");
        titlebar.setRightTitle("完成");
        titlebar.setTitleColor(activity.getResources().getColor(R.color.gray_333333));
        titlebar.setRightTitleColor(activity.getResources().getColor(R.color.gray_333333));
        titlebar.setRightTitleVisibility(true);
        titlebar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRemark();
            }
        });
        titlebar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        et_remark = (EditText) findViewById(R.id.edittext);
        tv_count = (TextView) findViewById(R.id.tv_count);
        et_remark.addTextChangedListener(new MaxLengthWatcher(50,et_remark,tv_count));
        // Prefills only a real remark: whitespace-only text or the hint string itself leaves the
        // field empty. When text is prefilled, the cursor goes to its end.
        if (!TextUtils.isEmpty(tempStr.trim().toString())&&!tempStr.equals(activity.getResources().getString(R.string.order_remark_tips))) {
            et_remark.setText(tempStr);
            et_remark.setSelection(tempStr.length());
        }
        // The keyboard request waits 500 ms on the field's queue instead of running during
        // construction, before the dialog is shown.
        et_remark.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBordUtil.showSoftKeyboard(et_remark);
            }
        },500);
    }


    /**
     * Reports the text as typed, including an empty string, then closes.
     */
    public void sendRemark() {
        String msg = et_remark.getEditableText().toString();
        msgResult.setMsg(msg);
        dismiss();
    }
}
