/*
 * Shows a bottom-animated dialog where the user gives a reason, either by picking one entry from a
 * single-choice list or by typing free text, and passes it to the caller through msgResult.setMsg
 * when the confirm view is tapped. The list holds two refund reasons, with the first preselected,
 * only when type is FUNDS_REASION; for any other type it is empty and hidden. finalReason tracks
 * the last list pick, and at confirm any non-empty typed text replaces it. Typing clears every
 * checkmark in the list.
 */
package com.calvolix.fresh.ui.dialog;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.basebean.CheckBean;
import com.jaydenxiao.common.basebean.MsgResult;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;

import java.util.ArrayList;

public class ReasonDialog extends Dialog implements View.OnClickListener {
    public static final int FUNDS_REASION = 0;
    public static final int ORDER_CANCEL_REASION = 1;
    NormalTitleBar titlebar;

    private ListView lvReason;

    private EditText etOtherReason;
    private ImageView iv_close;
    private TextView tvConfirm;
    ArrayList<CheckBean> resonLists = new ArrayList<CheckBean>();
    BaseAdapter reasonAdapter;
    /**
     * Starts empty, so with a hidden list and no typed text the confirm sends an empty string.
     */
    String finalReason = "";
    /**
     * Only compared against FUNDS_REASION, so any other value hides the list.
     */
    private int type = FUNDS_REASION;
    BaseActivity activity;
    MsgResult msgResult;


    /**
     * setContentView must run before init, because init looks up every child view by id.
     */
    public ReasonDialog(BaseActivity context, int type, MsgResult msgResult) {
        super(context, R.style.dialog);
        this.activity = context;
        this.msgResult = msgResult;
        this.type = type;
        setContentView(R.layout.dialog_reason);
        setCanceledOnTouchOutside(true);
        init();
        windowDeploy();
    }

    public void windowDeploy() {
        Window win = getWindow(); // 得到对话框
        win.setWindowAnimations(R.style.speakdialog_bottom); // 设置窗口弹出动画
        // Zero decor padding lets the dialog content reach the window edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
    }

    private void init() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        etOtherReason = (EditText) findViewById(R.id.edittext);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        lvReason = (ListView) findViewById(R.id.lv_reason);
        tvConfirm.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        if (type == FUNDS_REASION) {
            resonLists.add(new CheckBean(getContext().getString(R.string.refund_reason_not_on_time), true));
            resonLists.add(new CheckBean(getContext().getString(R.string.refund_reason_dont_need), false));
        } else {
            lvReason.setVisibility(View.GONE);

        }
        // Preselecting the first entry keeps finalReason in step with the checked row, so
        // confirming without touching the list sends the first refund reason.
        if (resonLists.size() > 0) {
            finalReason = resonLists.get(0).name;
        }
        // The watcher uses reasonAdapter, which is assigned further down; it only fires on later
        // edits, after init has finished, so the adapter is set by then.
        etOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the checkmarks are cleared; finalReason keeps the last picked name, so if
                // the text is erased again, confirm still sends that earlier pick although no row
                // shows as checked.
                for (int i = 0; i < resonLists.size(); i++) {
                    CheckBean bean = resonLists.get(i);
                    bean.isChoose = false;
                }
                reasonAdapter.notifyDataSetChanged();
            }
        });
        lvReason.setAdapter(reasonAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return resonLists.size();
            }

            @Override
            public CheckBean getItem(int i) {
                return resonLists.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                ReasonHolder reasonHolder = null;
                // Rows are recycled: a new view stores its holder as the tag, a reused one reads
                // it back.
                if (view == null) {
                    view = View.inflate(activity, R.layout.item_dialog_reason, null);
                    reasonHolder = new ReasonHolder();
                    reasonHolder.tv_name = view.findViewById(R.id.tv_name);
                    reasonHolder.cb_choose = view.findViewById(R.id.cb_choose);
                    view.setTag(reasonHolder);
                } else {
                    reasonHolder = (ReasonHolder) view.getTag();
                }
                final CheckBean model = getItem(i);
                reasonHolder.tv_name.setText(model.name);
                reasonHolder.cb_choose.setChecked(model.isChoose);
                // Only the name text is wired; tapping it makes row i the single chosen one,
                // records its name and redraws the list.
                reasonHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int j = 0; j < resonLists.size(); j++) {
                            CheckBean bean = getItem(j);
                            bean.isChoose = j == i ? true : false;
                        }


                        finalReason = model.name;
                        reasonAdapter.notifyDataSetChanged();


                    }
                });
                return view;
            }
        });
    }


    private class ReasonHolder {
        TextView tv_name;
        CheckBox cb_choose;


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (etOtherReason.getText().toString().length() > 0) {
                    finalReason = etOtherReason.getText().toString();
                }
                msgResult.setMsg(finalReason);
                dismiss();
                break;
            // Closing sends nothing to msgResult.
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
