/*
 * Binds each coupon in the coupon center list to the CouponsCenterView inside its row. The type
 * and action listener given at construction are passed along unchanged, so every row of one
 * adapter shares the same type and listener.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.CouponsListBean;
import com.calvolix.fresh.ui.custom.CouponsCenterView;

//领券中心的
public class CouponsCenterAdapter extends CommonRecycleViewAdapter<CouponsListBean> {
    private CouponsCenterView.OnCouponsActionListener mOnCouponsActionListener;
    private int mType;

    public CouponsCenterAdapter(Context context, int layoutId, int type, CouponsCenterView.OnCouponsActionListener couponsActionListener) {
        super(context, layoutId);
        this.mOnCouponsActionListener = couponsActionListener;
        this.mType = type;
    }

    @Override
    public void convert(ViewHolderHelper helper, CouponsListBean newsChannelTable) {
        // The row layout must contain a CouponsCenterView with id coupons_view, or the assignment
        // fails at runtime.
        CouponsCenterView CouponsView = helper.getView(R.id.coupons_view);
        CouponsView.setCouponsData(newsChannelTable, mType, mOnCouponsActionListener);
    }


}
