/*
 * Renders one order as a card in a list. setOrderData clears the card, relabels and wires the two
 * action buttons by order type, and inflates one business section holding a thumbnail per line
 * item. Business name and logo, order number, time and the amounts all come from the first line
 * item. Taps on the card and its buttons call the OnOrderActionListener, passing either the bean
 * or the first item's order id.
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
import com.calvolix.fresh.util.UIUtils;
import com.calvolix.fresh.widget.CountView;
import com.calvolix.fresh.widget.SimpleLinearLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class OrderView extends SimpleLinearLayout {

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_order_product_number)
    TextView tvOrderProductNumber;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_extra_money)
    TextView tvOrderExtraMoney;
    @BindView(R.id.btn_action1)
    FancyButton btnAction1;
    @BindView(R.id.btn_action2)
    FancyButton btnAction2;

    private OnOrderActionListener mOnOrderActionListener;
    /**
     * Records the type from the last setOrderData call and selects the button set. It stays 0
     * until then.
     */
    private int mOrderType = 0;

    public OrderView(Context context) {
        super(context);
    }

    public OrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates layout_order into this view and binds the fields. They stay null until this runs,
     * so setOrderData depends on it.
     */
    @Override
    protected void initViews() {
        contentView = inflate(mContext, R.layout.layout_order, this);
        ButterKnife.bind(this);
    }

    /**
     * Requires a non-empty order list, since nearly every value reads get(0). Each call replaces
     * the listener, the click handlers and the card content.
     */
    public void setOrderData(final OrderListBean orderListBean, int type, OnOrderActionListener onOrderActionListener) {
        // Removes the previous business section so a repeat call does not stack a second one.
        llOrder.removeAllViews();
        mOnOrderActionListener = onOrderActionListener;
        mOrderType = type;

        // The anonymous handlers capture this call's bean, so a later call rebinds them to the new
        // order.
        llRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOrderActionListener.toDetails(orderListBean);
            }
        });

        // Type 0 sets the cancel and pay labels and colours both buttons. Cancel sends the first
        // item's order id, and pay also sends that item's fact money.
        if (mOrderType == 0) {
            tvOrderTime.setText(TimeUtil.getStringByFormat(orderListBean.getOrderList().get(0).getCreateTime(), TimeUtil.dateFormatMDHM));
            btnAction1.setText("取消");
            btnAction1.setBorderColor(mContext.getResources().getColor(R.color.cff8019));
            btnAction1.setTextColor(mContext.getResources().getColor(R.color.cff8019));
            btnAction2.setText("去支付");
            btnAction2.setBorderColor(mContext.getResources().getColor(R.color.c9dc216));
            btnAction2.setTextColor(mContext.getResources().getColor(R.color.c9dc216));
            btnAction1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnOrderActionListener.cancelOrder(orderListBean.getOrderList().get(0).getOrderId());
                }
            });

            btnAction2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnOrderActionListener.payOrder(orderListBean.getOrderList().get(0).getOrderId(), orderListBean.getOrderList().get(0).getFactMoney());

                }
            });
        } else if (mOrderType == 1) {
            btnAction1.setText("查看物流");
            btnAction2.setText("确认收货");
            btnAction1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnOrderActionListener.getLogistics(orderListBean);
                }
            });

            btnAction2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnOrderActionListener.confirmOrder(orderListBean.getOrderList().get(0).getOrderId());

                }
            });
        } else if (mOrderType == 2) {
        } else if (mOrderType == 3) {
            // Type 3 hides both buttons.
            btnAction1.setText("再次购买");
            btnAction1.setVisibility(GONE);
            btnAction2.setVisibility(GONE);
        }


        // Builds a single section headed by the first item's business and places every line item
        // under it.
        View oneBusinessView = View.inflate(mContext, R.layout.item_order_one_business, null);
        LinearLayout llOrderProduct = (LinearLayout) oneBusinessView.findViewById(R.id.ll_order_product);
        TextView tv_business_name = (TextView) oneBusinessView.findViewById(R.id.tv_business_name);
        ImageView iv_shop = (ImageView) oneBusinessView.findViewById(R.id.iv_shop);
        tv_business_name.setText(orderListBean.getOrderList().get(0).getBusinessName());

        tvOrderNo.setText("订单号：" + orderListBean.getOrderList().get(0).getCode());
        ImageLoaderUtils.display(mContext, iv_shop, orderListBean.getOrderList().get(0).getBusinessLogo());
        tvOrderTime.setText(TimeUtil.formatDate(orderListBean.getOrderList().get(0).getCreateTime(), TimeUtil.dateFormatMDHM));
        // The extra amount is the first item's courier fare plus its base fare. For example, 5
        // plus 3 is formatted as 8 inside the bracketed text.
        tvOrderExtraMoney.setText("(含代买费" + MoneyUtil.formatRMB(orderListBean.getOrderList().get(0).getCourierFare() + orderListBean.getOrderList().get(0).getBaseFare()) + ")");
        tvOrderMoney.setText(MoneyUtil.formatRMB(orderListBean.getOrderList().get(0).getFactMoney()));
        // Counts line items, not quantities. Two items with numbers 3 and 1 show 2.
        tvOrderProductNumber.setText("共" + orderListBean.getOrderList().size() + "件商品");
        for (int i = 0; i < orderListBean.getOrderList().size(); i++) {
            Order op = orderListBean.getOrderList().get(i);
            View oneProduct = View.inflate(mContext, R.layout.item_product_with_mask, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts the 10 dp margins to pixels on the left, top and bottom, with no right
            // margin.
            params.setMargins(UIUtils.dp2px(mContext, 10), UIUtils.dp2px(mContext, 10), 0, UIUtils.dp2px(mContext, 10));

            oneProduct.setLayoutParams(params);

            ImageView productImage = (ImageView) oneProduct.findViewById(R.id.image_product);
            TextView tv_price = (TextView) oneProduct.findViewById(R.id.tv_price);
            CountView count_num = (CountView) oneProduct.findViewById(R.id.count_num);
            // The list card hides per-item prices and shows only the thumbnail and a count badge
            // for quantities above 1.
            tv_price.setVisibility(GONE);
            if (op.getNumber() > 1) {
                count_num.setCount(op.getNumber());
            } else {
                count_num.setVisibility(GONE);
            }

            ImageLoaderUtils.display(mContext, productImage, op.getThumb(), R.drawable.goods_details_defualt,
                    R.drawable.goods_details_defualt);
            llOrderProduct.addView(oneProduct);
        }
        llOrder.addView(oneBusinessView);
    }

    /**
     * Cancel and confirm receive an order id string, pay also receives the amount, and detail and
     * logistics receive the whole bean.
     */
    public interface OnOrderActionListener {
        void cancelOrder(String oglId);

        void payOrder(String orderId, double money);

        void confirmOrder(String oglId);

        void toDetails(OrderListBean orderListBean);

        void getLogistics(OrderListBean orderListBean);

    }
}
