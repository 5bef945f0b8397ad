/*
 * Builds a coupon list for one business inside llRoot. setCouponsData clears the root, inflates a
 * header from the first coupon's business name and logo, then inflates one row per coupon. Each
 * row is filled with value, condition, scope, validity range and claim progress, and then styled
 * by the list type. The listener and type are kept in fields so that row buttons call back into
 * the host later. Type 0 offers "点击领取" and calls getCoupons; type 1 offers "去使用" and calls
 * useCoupons; types 2 and 3 hide the button.
 */
package com.calvolix.fresh.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.Coupons;
import com.calvolix.fresh.entity.CouponsListBean;
import com.calvolix.fresh.widget.CustomProgressBar;
import com.calvolix.fresh.widget.SimpleLinearLayout;

public class CouponsCenterView extends SimpleLinearLayout {

    /**
     * Replaced on each setCouponsData call; the click handlers read this field when clicked, so
     * they always call the most recent listener.
     */
    private OnCouponsActionListener mOnCouponsActionListener;
    private int mType;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    public CouponsCenterView(Context context) {
        super(context);
    }

    public CouponsCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        contentView = inflate(mContext, R.layout.layout_coupons, this);
        ButterKnife.bind(this);
    }

    public void setCouponsData(CouponsListBean couponsList, final int type, final OnCouponsActionListener onCouponsActionListener) {
        this.mOnCouponsActionListener = onCouponsActionListener;
        this.mType = type;
        // Cleared first so that repeated calls replace the list rather than stacking headers.
        llRoot.removeAllViews();
        View oneBusinessView = View.inflate(mContext, R.layout.item_coupons_one_business, null);
        TextView businessName = (TextView) oneBusinessView.findViewById(R.id.tv_shop);
        LinearLayout ll_shop= (LinearLayout) oneBusinessView.findViewById(R.id.ll_shop);
        ImageView iv_shop= (ImageView) oneBusinessView.findViewById(R.id.iv_shop);
        // The header reads element 0, so the list must hold at least one coupon; every row is
        // shown under this one business.
        businessName.setText(couponsList.getCouponsBeanList().get(0).getBusinessName());
        LinearLayout llCouponsProduct = (LinearLayout) oneBusinessView.findViewById(R.id.ll_business_coupons);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object is shared by every row; setMargins takes pixels, giving 30 px side
        // margins and a 20 px bottom gap between rows.
        params.setMargins(30, 0, 30, 20);
        ImageLoaderUtils.display(mContext,iv_shop,couponsList.getCouponsBeanList().get(0).getBusinessLogo(),R.drawable.js_shop_defualt, R.drawable.js_shop_defualt);

        ll_shop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        for (int i = 0; i < couponsList.getCouponsBeanList().size(); i++) {
            final Coupons coupons=couponsList.getCouponsBeanList().get(i);
            View oneProduct = View.inflate(mContext, R.layout.item_shop_coupons, null);
            TextView tv_money= (TextView) oneProduct.findViewById(R.id.tv_money);
            TextView tv_get_num= (TextView)oneProduct.findViewById(R.id.tv_get_num);
            CustomProgressBar cpb_progresbar = (CustomProgressBar) oneProduct.findViewById(R.id.cpb_progresbar);
            TextView tv_condition= (TextView) oneProduct.findViewById(R.id.tv_condition);
            TextView tv_scope= (TextView) oneProduct.findViewById(R.id.tv_scope);
            TextView tv_date= (TextView) oneProduct.findViewById(R.id.tv_date);
            TextView tv_get= (TextView) oneProduct.findViewById(R.id.tv_get);
            TextView tv_condition2= (TextView) oneProduct.findViewById(R.id.tv_condition2);
            // isWlyx 2 or 3 hides the progress bar and count and shows "无条件"; any other value
            // shows the threshold, e.g. couponIf 50 gives "订单满50元".
            if(coupons.getIsWlyx()==2||coupons.getIsWlyx()==3) {
                cpb_progresbar.setVisibility(GONE);
                tv_get_num.setVisibility(GONE);
                tv_condition2.setText("无条件");
            }else{
                tv_condition2.setVisibility(View.VISIBLE);
                tv_condition2.setText("订单满"+coupons.getCouponIf()+"元");
            }
            tv_money.setText("￥"+coupons.getValue());
            tv_get_num.setText("已领"+coupons.getNumber()+"/"+coupons.getIssueNumber());
            // Progress runs from 0 to issueNumber, e.g. number 30 of issueNumber 100 shows
            // "已领30/100" and a bar about 30% full.
            cpb_progresbar.setMaxProgress(coupons.getIssueNumber());
            cpb_progresbar.setProgress(coupons.getNumber());
            // An empty or null title falls back to the text "优惠券".
            if(TextUtils.isEmpty(coupons.getTitle())) {
                tv_condition.setText("优惠券");
            }else{
                tv_condition.setText(coupons.getTitle());
            }
            tv_scope.setText(coupons.getCategoryName());
            // The validity text joins the begin and end times, each formatted with
            // TimeUtil.dateFormatYMD, around a "~".
            tv_date.setText("有效期："+ TimeUtil.getStringByFormat(coupons.getBeginTime(),TimeUtil.dateFormatYMD)+"~"+TimeUtil.getStringByFormat(coupons.getEndTime(),TimeUtil.dateFormatYMD));
            // The type overrides what was set above; type 0 hides tv_condition2 even when a
            // threshold was just written into it.
            if(mType==0){
                tv_condition2.setVisibility(View.GONE);
                oneProduct.setBackgroundResource(R.drawable.shop_yhq_bg);
                tv_get.setText("点击领取");
                tv_get.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The coupon is captured per row, so each button passes its own id.
                        mOnCouponsActionListener.getCoupons(coupons.getId());
                    }
                });
            }else if(mType==1){
                // Type 1 hides the claim progress and sends both the coupon id and its business
                // id.
                cpb_progresbar.setVisibility(GONE);
                tv_get_num.setVisibility(GONE);
                oneProduct.setBackgroundResource(R.drawable.lqzx_wsy_bg);
                tv_get.setText("去使用");
                tv_get.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnCouponsActionListener.useCoupons(coupons.getId(),coupons.getBusinessId());
                    }
                });
            }else if(mType==2){
                cpb_progresbar.setVisibility(GONE);
                tv_get_num.setVisibility(GONE);
                oneProduct.setBackgroundResource(R.drawable.lqzx_ysy_bg);
                tv_get.setVisibility(GONE);
                tv_get_num.setVisibility(GONE);
                cpb_progresbar.setVisibility(GONE);
            }else if(mType==3){
                oneProduct.setBackgroundResource(R.drawable.lqzx_ygq_bg);
                tv_get.setVisibility(GONE);
                tv_money.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_condition.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_scope.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_get_num.setVisibility(GONE);
                cpb_progresbar.setVisibility(GONE);
            }
            // Rows whose type is outside 0 to 3 still get added, with only the common fields
            // filled.
            oneProduct.setLayoutParams(params);
            llCouponsProduct.addView(oneProduct);
        }
        // The header is attached only after all of its rows are built.
        llRoot.addView(oneBusinessView);
    }

    /**
     * Host callbacks for row buttons: getCoupons receives the coupon id, and useCoupons receives
     * the coupon id and then its business id.
     */
    public interface OnCouponsActionListener {
        void getCoupons(String id);
        void useCoupons(String id,String bussiness);
    }
}
