/*
 * Binds one order group (an OrderListBean) into the item_myorder row layout. Header text comes
 * from the group's first Order, while the ProductView shows the group's items and handles expand
 * and collapse. Every click goes to the fragment's OnOrderActionListener, apart from the
 * customer-service calls. Each bind first hides all action buttons and cancels any countdown left
 * in the recycled row. The user status, plus the business status for status 3, then picks which
 * buttons show, and unpaid orders get a live countdown to ten hours after creation.
 */
package com.calvolix.fresh.ui.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.Order;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.ui.custom.ProductView;
import com.calvolix.fresh.ui.fragment.MyOrderFragment;
import com.calvolix.fresh.util.BaseUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MyOrderAdapter extends CommonRecycleViewAdapter<OrderListBean> {

    /**
     * Used only as the host for the customer-service call dialog; text lookups go through the base
     * adapter's mContext.
     */
    Activity activity;
    /**
     * Receives every order action from the row and is called on click without a null check, so it
     * must be non-null.
     */
    MyOrderFragment.OnOrderActionListener mOnOrderActionListener;

    /**
     * Always inflates R.layout.item_myorder; the activity is kept for the service dialog.
     */
    public MyOrderAdapter(Activity activity, int orderType, MyOrderFragment.OnOrderActionListener onOrderActionListener) {
        super(activity, R.layout.item_myorder);
        this.activity = activity;
        this.mOnOrderActionListener =onOrderActionListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, OrderListBean list) {
        ProductView productView = helper.getView(R.id.product_view);
        LinearLayout rl_layout = helper.getView(R.id.rl_layout);
        LinearLayout rl_bottom = helper.getView(R.id.rl_bottom);
        RelativeLayout rl_pay = helper.getView(R.id.rl_pay);
        TextView tv_order_id = helper.getView(R.id.tv_order_id);

        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_postage = helper.getView(R.id.tv_postage);
        TextView tv_pay = helper.getView(R.id.tv_pay);
        TextView tv_close_count_down = helper.getView(R.id.tv_close_count_down);
        TextView tv_success = helper.getView(R.id.tv_success);
        TextView tv_cancel = helper.getView(R.id.tv_cancel);
        TextView tv_number = helper.getView(R.id.tv_number);
        TextView tv_confirm = helper.getView(R.id.tv_confirm);
        TextView tv_logistics = helper.getView(R.id.tv_logistics);
        TextView tv_comment = helper.getView(R.id.tv_comment);
        TextView tv_delete = helper.getView(R.id.tv_delete);
        TextView tv_return_of_goods = helper.getView(R.id.tv_return_of_goods);
        TextView tv_check_refuns_progress = helper.getView(R.id.tv_check_refuns_progress);
        TextView tv_connected_servcie = helper.getView(R.id.tv_connected_servcie);
        View line = helper.getView(R.id.line);

        // The first Order stands for the whole group: its code, paid amount, postage and statuses
        // drive the header and buttons, so an empty order list makes get(0) throw.
        final Order order = list.getOrderList().get(0);
        LogUtil.i("oerder","code:"+order.getCode()+"---user status:"+order.getUserStatus());
        tv_order_id.setText("订单号："+order.getCode());
        tv_price.setText(MoneyUtil.formatRMB(order.getFactMoney()));
        // Counts Order entries, not quantities: a group of 3 entries reads 共3件商品.
        tv_number.setText("共" + list.getOrderList().size() + "件商品");
        tv_postage.setText("(含运费"+ MoneyUtil.formatRMB(order.getCourierFare())+")");

        // The divider shows only past three entries: 4 entries make it VISIBLE, and 3 or fewer
        // make it GONE.
        line.setVisibility((list.getOrderList().size() > 3) ? View.VISIBLE : View.GONE);

        productView.setProductListData(list, list.isExpand, new ProductView.ProductViewListener() {

            @Override
            public void toDetails(OrderListBean data) {
                mOnOrderActionListener.toDetails(data);
            }

            @Override
            public void toProductDetails(String productId) {
                mOnOrderActionListener.goProductDetails(productId);
            }

            @Override
            public void setExpand() {
                // data is the same object as list, so the flag flips in place, and replace() with
                // that object makes the adapter rebind this row with the new expand state.
                OrderListBean data = list;
                data.isExpand = !data.isExpand;
                replace(list,data);
            }
        });

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOrderActionListener.payOrder(order.getOrderId(), order.getFactMoney());
            }
        });

        tv_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the label equals this literal text; the other labels the status
                // switch puts here (delivered, finished) make the click do nothing.
                if (tv_success.getText().equals("联系客服")) {
                    BaseUtils.callServiceDialog(activity,mContext.getString(R.string.service_phone));
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only unpaid orders (status 0) can be cancelled; in other statuses the same view
                // shows a status label and clicks are ignored.
                if (order.getUserStatus() == 0) {
                    mOnOrderActionListener.cancelOrder(order.getOrderId());
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOrderActionListener.confirmOrder(order.getOrderId());
            }
        });

        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOrderActionListener.commentProduct(list, order);
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOrderActionListener.deleteOrder(order.getOrderId());
            }
        });

        rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOrderActionListener.toDetails(list);
            }
        });

        tv_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOrderActionListener.getLogistics(list);
            }
        });

        tv_return_of_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOrderActionListener.returnOfGoods(order.getOrderId());
            }
        });

        tv_check_refuns_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOrderActionListener.viewRefundsProgress(order);
            }
        });

        tv_connected_servcie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUtils.callServiceDialog(activity,mContext.getString(R.string.service_phone));
            }
        });

        // Rows are recycled, so every conditional view is reset to GONE before the switch; without
        // this, buttons shown for an earlier order would stay on this one.
        hideAll(rl_bottom, rl_pay, tv_success, tv_cancel, tv_confirm, tv_logistics, tv_comment, tv_delete,
                tv_return_of_goods, tv_check_refuns_progress, tv_connected_servcie);
        // The running timer lives in the countdown view's tag; cancelling it here stops a timer
        // from a previous order writing into this recycled row.
        if (tv_close_count_down.getTag() != null) {
            ((CountDownTimer) tv_close_count_down.getTag()).cancel();
            tv_close_count_down.setTag(null);
        }
        switch (order.getUserStatus()) {
            case 0://未支付
                tv_cancel.setText(mContext.getString(R.string.cancel_order));
                rl_pay.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.VISIBLE);
                // The payment deadline is creation time plus ten hours. Created at 08:00:00 with
                // the time now 15:30:00 gives 2.5 hours left, or 9,000,000 ms. A negative result
                // means the deadline has passed, so the finished text shows and the pay button is
                // hidden.
                Date date = TimeUtil.getDateByFormat(order.getCreateTime(), TimeUtil.dateFormatYMDHMS);
                date.setHours(date.getHours() + 10);
                long countDownTime = date.getTime() - System.currentTimeMillis();
                if (countDownTime < 0){
                    tv_close_count_down.setText(mContext.getString(R.string.order_close_count_down_finish));
                    tv_pay.setVisibility(View.GONE);
                } else {
                    tv_pay.setVisibility(View.VISIBLE);
                    // Ticks once per second until the remaining time runs out, then onFinish swaps
                    // in the finished text.
                    CountDownTimer downTimer = new CountDownTimer(countDownTime, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // Formatting the remaining milliseconds as a GMT time of day turns the
                            // span into hours, minutes and seconds: 9,000,000 ms prints 02时30分00秒.
                            // A span over 24 hours would wrap, which a deadline at most ten hours
                            // after a past creation time avoids.
                            SimpleDateFormat formatter = new SimpleDateFormat("HH时mm分ss秒");
                            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                            String cd = formatter.format(millisUntilFinished);
                            tv_close_count_down.setText(String.format(mContext.getString(R.string.order_close_count_down), cd));
                        }

                        public void onFinish() {
                            tv_close_count_down.setText(mContext.getString(R.string.order_close_count_down_finish));
                        }
                    };
                    // Stored before start() so the next bind of this view can find and cancel it.
                    tv_close_count_down.setTag(downTimer);
                    downTimer.start();// 开始计时
                }
                break;
            // Statuses 1, 2, 6, 7, 8, 9 and 10 only turn the cancel view into a status label.
            // Statuses 6 to 10 get more buttons after the switch, while 1 and 2 leave the bottom
            // bar hidden.
            case 1 :
                tv_cancel.setText(mContext.getString(R.string.USER_STATUS_CANCLE));
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 2 :
                tv_cancel.setText(mContext.getString(R.string.USER_STATUS_CANCLE_TIME_OUT));
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 7 :
                tv_cancel.setText(mContext.getString(R.string.USER_STATUS_NO_CALLBACK));
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 8 :
            case 9 :
                tv_cancel.setText(mContext.getString(R.string.USER_STATUS_WAIT_MONEY));
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 10 :
                tv_cancel.setText(mContext.getString(R.string.USER_STATUS_MONEY_OK));
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 6:
                tv_cancel.setText(mContext.getString(R.string.USER_STATUS_APPLY_CALLBACK));
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 3:  //已支付
                // Paid orders split by business status. Business status 1 or 2 offers
                // contact-service and a green return button with a right margin; 3 or 4 offers
                // confirm, logistics and a gray return button with no margin. Margin and style are
                // set in both branches because recycled rows keep the last values, and any other
                // business status shows only the empty bottom bar.
                if (order.getBusinessStatus() == 1 || order.getBusinessStatus() == 2) {
                        tv_success.setVisibility(View.VISIBLE);
                        tv_success.setText(mContext.getString(R.string.contact_service));
                        tv_return_of_goods.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) tv_return_of_goods.getLayoutParams();
                        linearLayoutParams.rightMargin = (int)mContext.getResources().getDimension(R.dimen.x30);
                        tv_return_of_goods.setLayoutParams(linearLayoutParams);
                        tv_return_of_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_white_stroke_green));
                        tv_return_of_goods.setTextColor(mContext.getResources().getColor(R.color.main_colors));
                } else if (order.getBusinessStatus() == 3
                        || order.getBusinessStatus() == 4 ){ //配送中
                        tv_success.setText(mContext.getString(R.string.business_delivered));
                        tv_success.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.VISIBLE);
                        tv_logistics.setVisibility(View.VISIBLE);
                        tv_return_of_goods.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) tv_return_of_goods.getLayoutParams();
                        linearLayoutParams.rightMargin = 0;
                        tv_return_of_goods.setLayoutParams(linearLayoutParams);
                        tv_return_of_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_white_stroke_gray));
                        tv_return_of_goods.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
                }
                rl_bottom.setVisibility(View.VISIBLE);

                break;
            // Status 4 offers comment and delete, and status 5 below offers delete only; a status
            // not listed in the switch or in the refund range leaves everything hideAll hid still
            // hidden.
            case 4: //未评价
                tv_success.setText(mContext.getString(R.string.order_finish));
                tv_success.setVisibility(View.VISIBLE);
                tv_comment.setVisibility(View.VISIBLE);

                tv_delete.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.VISIBLE);
                break;
            case 5: //订单已完成
                tv_success.setText(mContext.getString(R.string.order_finish));
                tv_success.setVisibility(View.VISIBLE);

                tv_delete.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.VISIBLE);
                break;
        }
        // Refund statuses 6 to 10 add the refund-progress and customer-service buttons and show
        // the bottom bar; the else branch repeats what hideAll already did.
        if (order.getUserStatus() > 5 && order.getUserStatus() < 11){
            tv_check_refuns_progress.setVisibility(View.VISIBLE);
            tv_connected_servcie.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            tv_check_refuns_progress.setVisibility(View.GONE);
            tv_connected_servcie.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the bottom bar, the pay area and every action button; tv_pay and the countdown text
     * are left as they are, since status 0 sets them itself.
     */
    private void hideAll(LinearLayout rl_bottom, RelativeLayout rl_pay, TextView tv_success, TextView tv_cancel,
                         TextView tv_confirm, TextView tv_logistics, TextView tv_comment, TextView tv_delete,
                         TextView tv_return_of_goods, TextView tv_check_refuns_progress, TextView tv_connected_servcie){
        tv_cancel.setVisibility(View.GONE);
        tv_success.setVisibility(View.GONE);
        rl_pay.setVisibility(View.GONE);
        tv_confirm.setVisibility(View.GONE);
        tv_logistics.setVisibility(View.GONE);
        tv_comment.setVisibility(View.GONE);
        tv_delete.setVisibility(View.GONE);
        tv_return_of_goods.setVisibility(View.GONE);
        tv_check_refuns_progress.setVisibility(View.GONE);
        tv_connected_servcie.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
    }
}
