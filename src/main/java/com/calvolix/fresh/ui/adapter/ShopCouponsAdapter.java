/*
 * Binds coupon records to rows showing value, claimed versus issued count, title, category,
 * validity range and a progress bar of claims. Taps on tv_get hand the coupon to the listener. A
 * type of 1, fixed at construction, switches every row to a "use" mode: the button is relabelled
 * and the count and progress bar are hidden.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.Coupons;
import com.calvolix.fresh.widget.CustomProgressBar;

public class ShopCouponsAdapter extends CommonRecycleViewAdapter<Coupons> {

    private OnCouponsGetListener mOnCouponsGetListener;
    /**
     * Only 1 changes the layout; any other value keeps the claim mode.
     */
    private int mType;

    public ShopCouponsAdapter(Context context, int type, int layoutId, OnCouponsGetListener onCouponsGetListener) {
        super(context, layoutId);
        this.mOnCouponsGetListener = onCouponsGetListener;
        this.mType = type;
    }

    @Override
    public void convert(ViewHolderHelper helper, final Coupons coupons) {
        helper.setText(R.id.tv_money, "￥" + coupons.getValue());
        // Claimed count over issued count, e.g. number 30 and issueNumber 100 give "已领30/100".
        helper.setText(R.id.tv_get_num, "已领" + coupons.getNumber() + "/" + coupons.getIssueNumber());
        helper.setText(R.id.tv_condition, coupons.getTitle());
        // mType is fixed for the adapter, so every row takes the same branch and no reset is
        // needed when rows are recycled.
        if (mType == 1) {
            helper.setText(R.id.tv_get, "点击使用");
            helper.setVisible(R.id.tv_get_num, false);
            helper.setVisible(R.id.cpb_progresbar, false);
        }
        helper.setVisible(R.id.tv_condition2, false);
        helper.setText(R.id.tv_scope, coupons.getCategoryName());
        // Both ends are formatted with the same year-month-day pattern and joined by "~".
        helper.setText(R.id.tv_date, "有效期：" + TimeUtil.getStringByFormat(coupons.getBeginTime(), TimeUtil.dateFormatYMD)
                + "~" + TimeUtil.getStringByFormat(coupons.getEndTime(), TimeUtil.dateFormatYMD));

        CustomProgressBar cpb_progresbar = (CustomProgressBar) helper.getView(R.id.cpb_progresbar);
        // The maximum is set before the current value so progress is measured against this
        // coupon's issue count; the bar is updated even when type 1 hides it.
        cpb_progresbar.setMaxProgress(coupons.getIssueNumber());
        cpb_progresbar.setCurProgress(coupons.getNumber(), 1500);
        // The listener receives the coupon for every tap on tv_get, in both claim and use mode.
        helper.setOnClickListener(R.id.tv_get, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCouponsGetListener.getCoupons(coupons);
            }
        });
    }

    public interface OnCouponsGetListener {
        void getCoupons(Coupons coupons);
    }
}
