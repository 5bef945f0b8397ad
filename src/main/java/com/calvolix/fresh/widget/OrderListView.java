/*
 * Renders one order card with its number, time, fee totals, optional delivery time and remark
 * rows, a refund badge, two action buttons and one row per product. setOrderDetail reads the
 * header, the status and the refund flag from the first item of the list, and stores orderId,
 * orderStatus, isRefund and productEvaluate. onClick reads those same fields later to choose which
 * listener callback a button fires, so setOrderDetail has to run before either button is tapped.
 * Each product row gets its own evaluate button, which reports that row's item.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.bean.CustomOrderItem;
import com.calvolix.fresh.model.bean.OrderItem;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.DateUtils;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * @title 预览订单列表
 */
public class OrderListView extends LinearLayout implements View.OnClickListener {

    private LinearLayout llytOrderDetail;
    private LinearLayout llyt_time;
    private LinearLayout llyt_remark;

    private TextView tv_no;
    private TextView tv_time;
    private TextView tv_product_fee;
    private TextView tv_send_fee;
    private TextView tv_deliver_time;
    private TextView tv_deliver_remark;
    private ImageView iv_refund;
    /**
     * Copied from the first item in setOrderDetail; for status 1, onClick uses it to choose
     * buyAgain (1) over trackOrder (anything else).
     */
    private int isRefund=0;

    private FancyButton btn_action1;
    private FancyButton btn_action2;

    private LayoutInflater mInflater;

    /**
     * The first item's id as a string, passed to every order-level callback.
     */
    private String orderId;

    /**
     * The first item's evaluate flag, passed unchanged to comment() for every product row rather
     * than taken per row.
     */
    private int productEvaluate;

    /**
     * The first item's user status. Both setOrderDetail and onClick branch on it; only 0 to 3 get
     * labels, and other values leave the buttons as they already were.
     */
    private int orderStatus;

    CustomOrderItem mCustomOrderItem;
    private OnItemClickListener mOnItemClickListener;

    public OrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated views to this layout, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_order_list, this);

        llytOrderDetail = (LinearLayout) findViewById(R.id.llyt_root_detail);
        llyt_time = (LinearLayout) findViewById(R.id.llyt_time);
        llyt_remark = (LinearLayout) findViewById(R.id.llyt_remark);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_product_fee = (TextView) findViewById(R.id.tv_product_fee);
        tv_send_fee = (TextView) findViewById(R.id.tv_send_fee);
        tv_deliver_time = (TextView) findViewById(R.id.tv_deliver_time);
        tv_deliver_remark = (TextView) findViewById(R.id.tv_deliver_remark);
        iv_refund = (ImageView) findViewById(R.id.iv_refund);
        btn_action1 = (FancyButton) findViewById(R.id.btn_action1);
        btn_action2 = (FancyButton) findViewById(R.id.btn_action2);

        // Both buttons share one listener; onClick tells them apart by view id.
        btn_action1.setOnClickListener(this);
        btn_action2.setOnClickListener(this);

        llytOrderDetail.setVisibility(View.VISIBLE);

    }

    /**
     * The item list must be non-empty, because get(0) below throws IndexOutOfBoundsException on an
     * empty list. The listener is kept for later clicks, including clicks on the per-row evaluate
     * buttons.
     */
    public void setOrderDetail(final CustomOrderItem customOrderItem, OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        this.mCustomOrderItem = customOrderItem;

        OrderItem orderItem =  customOrderItem.getOrderItemList().get(0);

        // Concatenating with "" turns the id into the String that the callbacks expect.
        orderId = orderItem.getId()+"";

        tv_no.setText(orderItem.getCode());
        // Each optional row is set in both branches, so a second call with an empty value hides
        // the row instead of leaving text from the earlier order showing.
        if(!BaseUtils.isEmpty(orderItem.getTimes())){
            tv_deliver_time.setText(orderItem.getTimes());
            llyt_time.setVisibility(View.VISIBLE);
        }else {
            llyt_time.setVisibility(View.GONE);
        }

        if(!BaseUtils.isEmpty(orderItem.getRemarks())){
            tv_deliver_remark.setText(orderItem.getRemarks());
            llyt_remark.setVisibility(View.VISIBLE);
        }else {
            llyt_remark.setVisibility(View.GONE);
        }

        tv_product_fee.setText("¥" + BaseUtils.roundByScale(orderItem.getFactMoney()));

        // Adds the two fare parts before rounding, e.g. farePlus 3 and baseFare 2.5 give 5.5, so
        // the text reads "(含代买费¥5.5)", formatted as roundByScale returns it.
        tv_send_fee.setText("(含代买费¥" + BaseUtils.roundByScale(Double.valueOf(orderItem.getFarePlus()) + Double.valueOf(orderItem.getBaseFare())) + ")");

        orderStatus = orderItem.getUserStatus();
        productEvaluate = orderItem.getIsEvaluate();
        isRefund = orderItem.getIsRefund();

        if(orderItem.getIsRefund()==1){
            iv_refund.setVisibility(VISIBLE);
        }else{
            iv_refund.setVisibility(GONE);
        }

        // Picks the button labels and visibility from orderStatus. The labels chosen here must
        // stay in step with the branches in onClick, which map the same statuses to callbacks.
        switch (orderStatus) {
            // This branch shows and enables action2, but the buttons keep the colours left by the
            // layout or an earlier call.
            case 0:
                btn_action1.setText("删除");
                btn_action2.setText("去支付");
                btn_action2.setVisibility(View.VISIBLE);
                btn_action2.setEnabled(true);
                tv_time.setText(DateUtils.getStringByFormat(orderItem.getFinishTime(), "MM-dd HH:mm"));
                break;
            case 1:
                btn_action1.setText("查看物流");
                // A refunded status-1 order hides the confirm button and relabels action1, which
                // matches onClick sending action1 to buyAgain when isRefund is 1.
                if(orderItem.getIsRefund()==1){
                    btn_action2.setVisibility(View.GONE);
                    btn_action1.setText("好吃再来");
                }else{
                    btn_action2.setVisibility(View.VISIBLE);
                    btn_action1.setVisibility(View.VISIBLE);
                }

                btn_action2.setText("确认收货");
                // Only isCourier equal to 1 enables the confirm-receipt button; any other value
                // disables it and paints its border, background and text in the line and c474747
                // colours.
                if (orderItem.getIsCourier() == 1) {//快递
                    btn_action2.setEnabled(true);
                } else {//配送
                    btn_action2.setEnabled(false);
                    btn_action2.setBorderColor(getResources().getColor(R.color.line));
                    btn_action2.setBackgroundColor(getResources().getColor(R.color.line));
                    btn_action2.setTextColor(getResources().getColor(R.color.c474747));

                }
                tv_time.setText(DateUtils.getStringByFormat(orderItem.getFinishTime(), "MM-dd HH:mm"));
                break;
            // Statuses 2 and 3 get the same look: only action1 with the buy-again label, and
            // action2 hidden.
            case 2:
                btn_action1.setText("好吃再来");
                tv_time.setText(DateUtils.getStringByFormat(orderItem.getFinishTime(), "MM-dd HH:mm"));
                btn_action2.setVisibility(GONE);

                if(orderItem.getIsRefund()==1){
                    btn_action1.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                btn_action1.setText("好吃再来");
                tv_time.setText(DateUtils.getStringByFormat(orderItem.getFinishTime(), "MM-dd HH:mm"));
                btn_action2.setVisibility(View.GONE);

                if(orderItem.getIsRefund()==1){
                    btn_action1.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }


        // Clears the rows left by an earlier call, so showing another order in the same view does
        // not stack its products under the old ones.
        llytOrderDetail.removeAllViews();
        // Loops over the whole list, the first item included, so every item gets exactly one row.
        for (final OrderItem singleOrder : customOrderItem.getOrderItemList()) {
            // With a null root the row is inflated unattached; addView below then attaches it to
            // the container.
            View layout = mInflater.inflate(R.layout.view_single_product_detail, null);

            SimpleDraweeView img_product = (SimpleDraweeView) layout.findViewById(R.id.img_product);
            AlwaysMarqueeTextView tvProductName = (AlwaysMarqueeTextView) layout.findViewById(R.id.tv_name);
            TextView tvProductMoney = (TextView) layout.findViewById(R.id.tv_price);
            TextView tvProductUnit = (TextView) layout.findViewById(R.id.tv_unit);
            TextView tvProductNum = (TextView) layout.findViewById(R.id.tv_num);

            final FancyButton btn_evaluate = (FancyButton) layout.findViewById(R.id.btn_evaluate);

            // The evaluate button shows only for status 2 and only when this row's shop-evaluate
            // flag is 0.
            if(orderStatus==2){
                if(singleOrder.getIsShopEvaluate()==0){
                    btn_evaluate.setVisibility(View.VISIBLE);
                }else{
                    btn_evaluate.setVisibility(View.GONE);
                }
            }else{
                btn_evaluate.setVisibility(View.GONE);
            }

            // A refund on the first item hides every row's evaluate button, overriding the status
            // check above.
            if(orderItem.getIsRefund()==1){
                btn_evaluate.setVisibility(View.GONE);
            }

            img_product.setImageURI(Uri.parse(singleOrder.getThumb()));
            tvProductMoney.setText("¥" + BaseUtils.roundByScale(singleOrder.getPlatformPrice()));
            tvProductName.setText(singleOrder.getShopNam());
            tvProductNum.setText("x" + singleOrder.getNumber());
            // Mode picks the unit text: 0 is per gram weight, 1 per piece, 2 per portion. For
            // example, mode 1 with weight 500 gives "/个(约500g)". Any other mode leaves the unit
            // text as the layout inflated it.
            if (singleOrder.getMode() == 0) {
                tvProductUnit.setText("/" + singleOrder.getWeight() + "g");
            } else if (singleOrder.getMode() == 1) {
                tvProductUnit.setText("/个(约" + singleOrder.getWeight() + "g)");
            } else if (singleOrder.getMode() == 2) {
                tvProductUnit.setText("/份(约" + singleOrder.getWeight() + "g)");
            }

            // The listener captures this row's final singleOrder, so each button reports its own
            // item. productEvaluate is read when the button is clicked, so it holds the value from
            // the latest setOrderDetail call.
            btn_evaluate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.comment(singleOrder,productEvaluate);
                }
            });


            llytOrderDetail.addView(layout);
        }
    }

    /**
     * Dispatches on the state stored by setOrderDetail. action1 deletes for status 0, tracks or
     * rebuys for status 1 depending on isRefund, and rebuys for statuses 2 and 3. action2 pays for
     * status 0 or 3, confirms for status 1, and does nothing for 2 or 4. mOnItemClickListener must
     * already be set, or the call throws NullPointerException.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_action1:
                if (orderStatus==0){
                    mOnItemClickListener.deleteOrder(orderId);
                }else if(orderStatus==1){
                    if(isRefund==1){
                        mOnItemClickListener.buyAgain(orderId);
                    }else{
                        mOnItemClickListener.trackOrder(orderId);
                    }
                }else if(orderStatus==2){
                    mOnItemClickListener.buyAgain(orderId);
                }else if(orderStatus==3){
                    mOnItemClickListener.buyAgain(orderId);
                }
                break;
            case R.id.btn_action2:
                if (orderStatus==0){
                    mOnItemClickListener.startPay(orderId);
                }else if(orderStatus==1){
                    mOnItemClickListener.confirmOrder(orderId);
                }else if(orderStatus==2){

                }else if(orderStatus==3){
                    mOnItemClickListener.startPay(orderId);
                }else if(orderStatus==4){

                }
                break;

        }
    }

    /**
     * Order-level actions receive the string order id; comment receives the row's item together
     * with the evaluate flag.
     */
    public interface OnItemClickListener {
        void startPay(String orderIds);

        void comment(OrderItem orderItem,int evaluate);

        void trackOrder(String orderId);

        void confirmOrder(String orderId);

        void deleteOrder(String orderId);

        void buyAgain(String orderId);
    }

}
