/*
 * Renders the detail screen of one order. setOrderDetail shows one action button chosen by the
 * order type, groups the order's line items by business id into one inflated section per business,
 * and sums fact price times quantity into the goods total. The summary, fee and contact fields are
 * filled from the first line item only. Taps on the buttons and the call row reach onClick, which
 * forwards them to the listener given to setOrderDetail, so setOrderDetail must run before any tap
 * is handled.
 */
package com.calvolix.fresh.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.Order;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.widget.CountView;
import com.calvolix.fresh.widget.SimpleLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

public class OrderDetailView extends SimpleLinearLayout implements View.OnClickListener {

    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_contact_tel)
    TextView tvContactTel;
    @BindView(R.id.tv_contact_address)
    TextView tvContactAddress;
    @BindView(R.id.tv_order_appoint_time)
    TextView tvOrderAppointTime;
    @BindView(R.id.ll_appoint)
    LinearLayout llAppoint;
    @BindView(R.id.llyt_call)
    LinearLayout llytCall;
    @BindView(R.id.llyt_root_detail)
    LinearLayout llytRootDetail;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_courier_fee)
    TextView tvCourierFee;
    @BindView(R.id.tv_buy_time)
    TextView tvBuyTime;
    @BindView(R.id.btn_action1)
    FancyButton btnAction1;
    @BindView(R.id.btn_action2)
    FancyButton btnAction2;
    @BindView(R.id.btn_action3)
    FancyButton btnAction3;
    @BindView(R.id.tv_order_total_money)
    TextView tvOrderTotalMoney;
    @BindView(R.id.tv_order_discount_money)
    TextView tvOrderDiscountMoney;
    @BindView(R.id.tv_order_return_money)
    TextView tvOrderReturnMoney;
    @BindView(R.id.tv_real_moeny)
    TextView tvRealMoeny;
    @BindView(R.id.tv_order_coin_money)
    TextView tvOrderCoinMoney;

    /**
     * Set by setOrderDetail. onClick calls it without a null check, so a tap before
     * setOrderDetail, or after passing a null listener, throws a NullPointerException.
     */
    private OnOrderActionListener mOnOrderActionListener;
    /**
     * Taken from the first line item on each setOrderDetail call; nothing in this class reads it.
     */
    String orderId;
    /**
     * Running goods total. setOrderDetail resets it to 0 before summing, so binding the view again
     * does not add onto the previous order's total.
     */
    private double productMoney;
    private int orderType;
    /**
     * Kept so that onClick can hand the whole bean back to the listener for cancel, confirm and
     * comment.
     */
    private OrderListBean mOrderListBean;

    /**
     * Requires a non-empty order list, because the summary reads get(0) and would throw
     * IndexOutOfBoundsException on an empty list. Each call replaces the listener, the business
     * sections and every summary field.
     */
    public void setOrderDetail(final int orderType, final OrderListBean orderListBean, OnOrderActionListener onOrderActionListener) {
        this.mOnOrderActionListener = onOrderActionListener;
        this.mOrderListBean = orderListBean;
        this.orderType = orderType;
        // Type 0 shows only btnAction1 (cancel in onClick), type 1 shows only btnAction2
        // (confirm), and type 2 hides all three. Any other type leaves visibility as the layout or
        // an earlier call set it. This method never makes btnAction3 visible.
        if (orderType == 0) {
            btnAction1.setVisibility(VISIBLE);
            btnAction2.setVisibility(GONE);
            btnAction3.setVisibility(GONE);
        } else if (orderType == 1) {
            btnAction1.setVisibility(GONE);
            btnAction2.setVisibility(VISIBLE);
            btnAction3.setVisibility(GONE);
        } else if (orderType == 2) {
            btnAction1.setVisibility(GONE);
            btnAction2.setVisibility(GONE);
            btnAction3.setVisibility(GONE);
        } else if (orderType == 2) {
            btnAction1.setVisibility(GONE);
            btnAction2.setVisibility(GONE);
            btnAction3.setVisibility(GONE);
        }

        // Listeners go on all three buttons even when they are hidden, because a view set to GONE
        // receives no taps.
        btnAction1.setOnClickListener(this);
        btnAction2.setOnClickListener(this);
        btnAction3.setOnClickListener(this);
        llytCall.setOnClickListener(this);


        // Groups items by business id. For items with ids A, B, A the map becomes {A: [first,
        // third], B: [second]}. Items keep list order within a business, but HashMap iteration
        // means the business sections need not follow list order.
        Map<String, List<Order>> businessProductMap = new HashMap<>();
        for (int i = 0; i < orderListBean.getOrderList().size(); i++) {
            Order op = orderListBean.getOrderList().get(i);
            if (businessProductMap.containsKey(op.getBusinessId())) {
                businessProductMap.get(op.getBusinessId()).add(op);
            } else {
                List<Order> opList = new ArrayList<>();
                opList.add(op);
                businessProductMap.put(op.getBusinessId(), opList);
            }
        }

        // Clears the old sections so a repeat call replaces them instead of appending.
        llytRootDetail.removeAllViews();
        productMoney = 0;

        Iterator iter2 = businessProductMap.entrySet().iterator();
        while (iter2.hasNext()) {
            Map.Entry entry = (Map.Entry) iter2.next();
            List<Order> businessProducts = (List<Order>) entry.getValue();
            // Never empty, because a list enters the map only together with its first item. This
            // item supplies the section's name and logo.
            Order firstOrder = businessProducts.get(0);

            View oneBusinessView = View.inflate(mContext, R.layout.item_settle_one_business, null);
            TextView tv_business_name = (TextView) oneBusinessView.findViewById(R.id.tv_business_name);
            ImageView iv_shop = (ImageView) oneBusinessView.findViewById(R.id.iv_shop);
            tv_business_name.setText(firstOrder.getBusinessName());
            ImageLoaderUtils.display(mContext, iv_shop, businessProducts.get(0).getBusinessLogo());

            LinearLayout llCouponsProduct = (LinearLayout) oneBusinessView.findViewById(R.id.ll_business_settle);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Sets a top gap of 20 raw pixels, not dp, between business sections.
            params.setMargins(0, 20, 0, 0);

            for (int j = 0; j < businessProducts.size(); j++) {
                Order product = businessProducts.get(j);
                // For a fact price of 12.5 and a number of 2, this adds 25.0. The total covers
                // goods only; courier fee, coupon and activity values are shown separately and are
                // not subtracted.
                productMoney += product.getFactPrice() * product.getNumber();
                View oneProduct = View.inflate(mContext, R.layout.item_product_with_mask, null);
                ImageView image_product = (ImageView) oneProduct.findViewById(R.id.image_product);
                CountView count_num = (CountView) oneProduct.findViewById(R.id.count_num);
                TextView tv_price = (TextView) oneProduct.findViewById(R.id.tv_price);
                // The count badge appears only for quantities above 1. A single item hides it.
                if (product.getNumber() > 1) {
                    count_num.setCount(product.getNumber());
                } else {
                    count_num.setVisibility(GONE);
                }
                tv_price.setText(MoneyUtil.formatRMB(product.getFactPrice()));

                ImageLoaderUtils.display(mContext, image_product, product.getThumb(), R.drawable.order_goods_default, R.drawable.order_goods_default);
                llCouponsProduct.addView(oneProduct);
            }
            oneBusinessView.setLayoutParams(params);
            llytRootDetail.addView(oneBusinessView);

        }


        // Order-level values (number, courier fee, times, discounts, paid amount, contact) come
        // from this first item alone. Other items' values for these fields are not shown.
        Order op = orderListBean.getOrderList().get(0);
        orderId = op.getOrderId();
        tvOrderNo.setText(op.getCode());
        tvCourierFee.setText(MoneyUtil.formatRMB(op.getCourierFare()));
        tvBuyTime.setText(TimeUtil.getStringByFormat(op.getCreateTime(), TimeUtil.dateFormatYMDHM));
        // A presell flag of 1 shows the appointment row with the presell time. Any other value
        // hides the row.
        if (op.getIsPresell() == 1) {
            llAppoint.setVisibility(VISIBLE);
            tvOrderAppointTime.setText(TimeUtil.getStringByFormat(op.getPresellTime(), TimeUtil.dateFormatYMDHM));
        } else {
            llAppoint.setVisibility(GONE);
        }

        tvOrderTotalMoney.setText(MoneyUtil.formatRMB(productMoney));
        tvOrderDiscountMoney.setText(MoneyUtil.formatRMB(op.getCouponValue()));
        tvOrderReturnMoney.setText(MoneyUtil.formatRMB(op.getActivityValue()));
        tvRealMoeny.setText(MoneyUtil.formatRMB(op.getFactMoney()));
        // Coin is divided by 100.0 before formatting, so a value of 250 is shown as the formatted
        // amount 2.5.
        tvOrderCoinMoney.setText(MoneyUtil.formatRMB(op.getCoin() / 100.0));
        tvContactAddress.setText(op.getAddress());
        tvContactTel.setText(op.getMobile());
        tvContactName.setText(op.getName());

    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        contentView = inflate(mContext, R.layout.view_order_detail, this);
        ButterKnife.bind(this);

    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Ids not listed are ignored.
        switch (view.getId()) {
            case R.id.llyt_call:
                // The number passed is a fixed literal, not a value from the order.
                mOnOrderActionListener.call("075500000000");
                break;
            case R.id.btn_action1:
                mOnOrderActionListener.cancelOrder(mOrderListBean);
                break;
            case R.id.btn_action2:
                mOnOrderActionListener.confirm(mOrderListBean);
                break;
            case R.id.btn_action3:
                mOnOrderActionListener.comment(mOrderListBean);
                break;
        }
    }

    /**
     * Callbacks for the detail screen. Order actions receive the whole bean that was bound, and
     * call receives a number string.
     */
    public interface OnOrderActionListener {
        void call(String surl);

        void cancelOrder(OrderListBean orderListBean);

        void confirm(OrderListBean orderListBean);

        void comment(OrderListBean orderListBean);
    }


}
