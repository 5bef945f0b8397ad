/*
 * Shows one merchant's order for commenting: the header fields, plus one row per ordered item.
 * Each row has a comment button unless that item is already evaluated. setOrderData fills the
 * bound header views from the first order entry and builds the rows into a freshly inflated
 * merchant block. It also stores the listener that the comment buttons call. Pressing a button
 * passes the whole order bean and that row's item to OnOrderActionListener.commentProduct.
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
import com.calvolix.fresh.widget.SimpleLinearLayout;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 订单（评论）视图
 */
public class OrderCommentView extends SimpleLinearLayout {

    @BindView(R.id.ll_order)
    LinearLayout llOrder;

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_product_number)
    TextView tvOrderProductNumber;
    @BindView(R.id.tv_order_extra_money)
    TextView tvOrderExtraMoney;
    private OnOrderActionListener mOnOrderActionListener;

    public OrderCommentView(Context context) {
        super(context);
    }

    public OrderCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        contentView = inflate(mContext, R.layout.layout_comment_order, this);
        // Binding against contentView makes the @BindView fields resolve inside the inflated
        // layout.
        ButterKnife.bind(this, contentView);
    }

    public void setOrderData(final OrderListBean orderListBean, OnOrderActionListener onOrderActionListener) {
        // Old content is removed, so a repeated call replaces the merchant block instead of adding
        // another.
        llOrder.removeAllViews();
        // Buttons read this field when pressed, so they call whichever listener was passed most
        // recently.
        mOnOrderActionListener = onOrderActionListener;
        /**一个商家*/
        View oneBusinessView = View.inflate(mContext, R.layout.item_order_one_business_comment, null);


        LinearLayout llOrderProduct = (LinearLayout) oneBusinessView.findViewById(R.id.ll_order_product);

        TextView tv_business_name = (TextView) oneBusinessView.findViewById(R.id.tv_business_name);

        // Merchant name, order code, time, extra fee and total all come from the first entry, so
        // the order list must not be empty.
        tv_business_name.setText(orderListBean.getOrderList().get(0).getBusinessName());

        tvOrderNo.setText("订单号：" + orderListBean.getOrderList().get(0).getCode()

        );

        tvOrderTime.setText(TimeUtil.formatDate(orderListBean.getOrderList().get(0).getCreateTime(),TimeUtil.dateFormatMDHM));

        // The bracketed extra fee is courier fare plus base fare, summed before formatting; for
        // example, 2 and 3 are shown as 5.
        tvOrderExtraMoney.setText("(含代买费"+MoneyUtil.formatRMB(orderListBean.getOrderList().get(0).getCourierFare()+orderListBean.getOrderList().get(0).getBaseFare())+")");

        tvOrderMoney.setText(MoneyUtil.formatRMB(orderListBean.getOrderList().get(0).getFactMoney()));

        // The count is the number of entries, not the sum of their quantities. Two entries with
        // number 3 each show 共2件商品, while each row shows X3.
        tvOrderProductNumber.setText("共" + orderListBean.getOrderList().size() + "件商品");

        for (int i = 0; i < orderListBean.getOrderList().size(); i++) {
            View oneProduct = View.inflate(mContext, R.layout.item_product_comment, null);

            ImageView productImage = (ImageView) oneProduct.findViewById(R.id.image_product);

            TextView tv_price = (TextView) oneProduct.findViewById(R.id.tv_price);

            TextView tv_product_name = (TextView) oneProduct.findViewById(R.id.tv_product_name);

            TextView tv_num = (TextView) oneProduct.findViewById(R.id.tv_num);

            FancyButton btnComment = (FancyButton) oneProduct.findViewById(R.id.btn_comment);

            final Order product = orderListBean.getOrderList().get(i);

            // Only isEvaluate equal to 1 hides the button; any other value leaves it visible and
            // wired to the listener.
            if (product.getIsEvaluate() == 1) {
                btnComment.setVisibility(GONE);
            } else {

                btnComment.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // product is final within each iteration, so each button reports its own
                        // row's item together with the whole order bean.
                        mOnOrderActionListener.commentProduct(orderListBean, product);
                    }
                });
            }

            tv_price.setText(MoneyUtil.formatRMB(product.getFactPrice()));

            tv_product_name.setText(product.getProductName());

            tv_num.setText("X" + product.getNumber());

            ImageLoaderUtils.display(mContext, productImage, product.getThumb(), R.drawable.goods_details_defualt, R.drawable.goods_details_defualt);

            llOrderProduct.addView(oneProduct);
        }

        llOrder.addView(oneBusinessView);
    }

    /**
     * Callback through which a row's comment button reports the order and the item to be commented
     * on.
     */
    public interface OnOrderActionListener {

        /**
         * 评价
         */
        void commentProduct(OrderListBean orderBean, Order product);

    }
}
