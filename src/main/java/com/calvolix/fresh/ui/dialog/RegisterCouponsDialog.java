/*
 * Shows a dialog at 85% of the screen width with a swinging entrance animation and the
 * register-coupons layout, and wires its close icon to dismiss it.
 */
package com.calvolix.fresh.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.widget.base.BaseDialog;
import com.calvolix.fresh.R;

public class RegisterCouponsDialog extends BaseDialog<RegisterCouponsDialog> {
    @BindView(R.id.iv_close)
    ImageView ivClose;

    public RegisterCouponsDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new Swing());
        View inflate = View.inflate(mContext, R.layout.dialog_register_coupons, null);
        // Binding here fills ivClose from the inflated view, which setUiBeforShow needs before it
        // can attach the close listener.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
