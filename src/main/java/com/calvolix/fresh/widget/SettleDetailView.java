/*
 * Fills a checkout summary for one order: the order number, contact details, creation time,
 * product and delivery fees, a coin input field, and one row per product taken from the detail
 * result. The accessors read user input back for the caller: the coin count, the delivery time
 * text and the remark. Tapping the time row calls chooseTime on the listener; the caller can then
 * write the chosen text with setDeliverTime and read it back through getDeliverTime and isToday.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Result;
import com.calvolix.fresh.model.bean.OrderDetailDataModel;
import com.calvolix.fresh.model.bean.OrderProduct;
import com.calvolix.fresh.model.bean.SettleOrderItem;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.DateUtils;

import java.util.List;

/**
 * @title 结算列表
 */
public class SettleDetailView extends LinearLayout {

    private LinearLayout llytOrderDetail;
    private LinearLayout llyt_time;
    private TextView tv_no;
    private TextView tv_time;
    private TextView tv_user_tel;
    private TextView tv_user_name;
    private TextView tv_user_address;
    private EditText tv_available_coin;
    private TextView tv_product_fee;
    private TextView tv_send_fee;
    private TextView tv_deliver_time;
    private TextView tv_deliver_remark;

    private LayoutInflater mInflater;

    private SettleOrderItem userOrder;
    private List<OrderProduct> orderProductList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Empty text counts as 0; otherwise the text is parsed with Integer.valueOf, so "12" gives 12
     * and non-integer text throws NumberFormatException. The value is not checked against the
     * maximum shown in the hint.
     */
    public int getCoinCost(){
        String text = tv_available_coin.getText().toString();
        return BaseUtils.isEmpty(text)?0:Integer.valueOf(text);
    }

    public void setCoinEnable(boolean enable){
        tv_available_coin.setEnabled(enable);
    }

    public void setDeliverTime(String text){
        tv_deliver_time.setText(text);
    }

    public void setRemarks(String text){
        tv_deliver_remark.setText(text);
    }

    public String getDeliverTime(){
        return tv_deliver_time.getText().toString();
    }

    /**
     * Returns 0 when the delivery time text contains "今天" and 1 for any other text, empty
     * included; for example, "今天 10:00" gives 0.
     */
    public int isToday(){
        return tv_deliver_time.getText().toString().contains("今天")?0:1;
    }

    public String getDeliverRemark(){
        return tv_deliver_remark.getText().toString();
    }

    public SettleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout to this view, so the lookups below resolve
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.view_order_detail, this);

        llyt_time = (LinearLayout) findViewById(R.id.llyt_time);
        llytOrderDetail = (LinearLayout) findViewById(R.id.llyt_root_detail);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_user_tel = (TextView) findViewById(R.id.tv_user_tel);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_address = (TextView) findViewById(R.id.tv_user_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_available_coin = (EditText) findViewById(R.id.tv_available_coin);
        tv_product_fee = (TextView) findViewById(R.id.tv_product_fee);
        tv_send_fee = (TextView) findViewById(R.id.tv_send_fee);
        tv_deliver_time = (TextView) findViewById(R.id.tv_deliver_time);
        tv_deliver_remark = (TextView) findViewById(R.id.tv_deliver_remark);


        llytOrderDetail.setVisibility(View.VISIBLE);

    }

    /**
     * result.getData() must not be null. The order and product list are stored, and the listener
     * replaces any earlier one.
     */
    public void setOrderDetail(Result<OrderDetailDataModel> result, OnItemClickListener onItemClickListener) {
        this.userOrder = result.getData().getUserOrder();
        this.orderProductList = result.getData().getOrderItems();
        this.mOnItemClickListener = onItemClickListener;

        tv_no.setText(userOrder.getCode());
        tv_user_tel.setText(userOrder.getMobile());
        tv_user_name.setText(userOrder.getName());
        tv_user_address.setText(userOrder.getAddress());
        int maxCoin = result.getData().getMaxCoin();
        // The hint shows the maximum number of coins. Entry is enabled only when that maximum is
        // positive, and any exception thrown while toggling leaves the field disabled.
        tv_available_coin.setHint("可用菜币:"+maxCoin);

        try{
            if(maxCoin<=0){
                tv_available_coin.setEnabled(false);
            }else{
                tv_available_coin.setEnabled(true);
            }
        }catch (Exception e){
            tv_available_coin.setEnabled(false);
        }

        // The money value goes through Double.valueOf before roundByScale formats it behind "¥".
        tv_product_fee.setText("¥" + BaseUtils.roundByScale(Double.valueOf(userOrder.getMoney())));
        // Delivery fee is farePlus plus baseFare, e.g. 3 and 2.5 give 5.5, shown as "¥" followed
        // by the rounded sum.
        tv_send_fee.setText("¥" + BaseUtils.roundByScale(Double.valueOf(userOrder.getFarePlus()) + Double.valueOf(userOrder.getBaseFare())));
        tv_time.setText(DateUtils.getStringByFormat(userOrder.getCreateTime(),"yyyy-MM-dd HH:mm"));

        // Clears rows from an earlier call before adding this order's products.
        llytOrderDetail.removeAllViews();
        for (final OrderProduct singleOrder : orderProductList) {
            View layout = mInflater.inflate(R.layout.view_single_product_settle, null);

            SimpleDraweeView img_product = (SimpleDraweeView) layout.findViewById(R.id.img_product);
            TextView tvProductName = (TextView) layout.findViewById(R.id.tv_name);
            TextView tvProductMoney = (TextView) layout.findViewById(R.id.tv_price);
            TextView tvProductUnit = (TextView) layout.findViewById(R.id.tv_unit);
            TextView tvProductNum = (TextView) layout.findViewById(R.id.tv_num);


            img_product.setImageURI(Uri.parse(singleOrder.getThumb()));
            tvProductMoney.setText("¥" + BaseUtils.roundByScale(Double.valueOf(singleOrder.getPlatformPrice())));
            tvProductName.setText(singleOrder.getName());
            tvProductNum.setText("x" + singleOrder.getNumber());
            // The units here have no leading slash, e.g. mode 2 with weight 300 gives "份(约300g)".
            // Modes other than 0, 1 and 2 leave the unit text unset.
            if (singleOrder.getMode() == 0) {
                tvProductUnit.setText(singleOrder.getWeight() + "g");
            } else if (singleOrder.getMode() == 1) {
                tvProductUnit.setText("个(约" + singleOrder.getWeight() + "g)");
            } else if (singleOrder.getMode() == 2) {
                tvProductUnit.setText("份(约" + singleOrder.getWeight() + "g)");
            }

            llytOrderDetail.addView(layout);
        }

        // The listener field is read when the row is tapped, so a later setOrderDetail call with a
        // new listener takes effect here too.
        llyt_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.chooseTime();
            }
        });



    }


    /**
     * The only callback asks the host to let the user choose a delivery time.
     */
    public interface OnItemClickListener {
        void chooseTime();
    }
}
