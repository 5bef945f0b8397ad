/*
 * Renders one confirm-order card per FirmOrder in a ListView. Each card shows the shop name,
 * product money, postage, coupon, full-cut and coin deductions, the final price, a ProductView of
 * the items, the delivery time and a remark. The coupon count, default delivery time and both
 * choice dialogs come from the FirmOrderListener. Remark edits and expand toggles change the
 * FirmOrder in place and call setItem, which redraws the whole list. Row views are reused through
 * a Holder stored in each view's tag. addProduct with setHeight separately fills a LinearLayout
 * with product rows and sizes it.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.basebean.MsgResult;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.FirmOrder;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.entity.ShoppingcartEntity;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.ui.custom.ProductView;
import com.calvolix.fresh.ui.dialog.AddRemarkDialog;

import java.util.List;

public class FirmOrderAdapter extends BaseAdapter {
    BaseActivity activity;
    FirmOrderListener firmOrderListener;
    /**
     * Kept by reference and read directly by getCount, so it must not be null.
     */
    public List<FirmOrder> firmOrders;
    ListView listView;

    public FirmOrderAdapter(BaseActivity activity, ListView listView, List<FirmOrder> firmOrders, FirmOrderListener firmOrderListener) {
        this.firmOrders = firmOrders;
        this.activity = activity;
        this.listView = listView;
        this.firmOrderListener = firmOrderListener;
    }

    @Override
    public int getCount() {
        return firmOrders.size();
    }

    @Override
    public FirmOrder getItem(int i) {
        return firmOrders.get(i);
    }

    /**
     * Replaces the entry at i and redraws every visible row, not just the changed one.
     */
    public void setItem(int i, FirmOrder firmOrder) {
        firmOrders.set(i, firmOrder);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        Holder hoder;
        // A null view means no row is free for reuse, so a fresh one is inflated and its child
        // views are looked up once.
        if (view == null) {
            view = View.inflate(activity, R.layout.item_firm_order, null);
            hoder = new Holder();
            hoder.tv_business_name = (TextView) view.findViewById(R.id.tv_business_name);
            hoder.tv_fact_price = (TextView) view.findViewById(R.id.tv_fact_price);
            hoder.tv_full_cut = (TextView) view.findViewById(R.id.tv_full_cut);
            hoder.tv_postage = (TextView) view.findViewById(R.id.tv_postage);
            hoder.tv_coupon_money = (TextView) view.findViewById(R.id.tv_coupon_money);
            hoder.tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
            hoder.tv_final_price = (TextView) view.findViewById(R.id.tv_final_price);
            hoder.tv_order_options = (TextView) view.findViewById(R.id.tv_order_options);
            hoder.tv_viewmore = (TextView) view.findViewById(R.id.tv_viewmore);
            hoder.tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            hoder.tv_coin_money = (TextView) view.findViewById(R.id.tv_coin_money);
            hoder.iv_type = (ImageView) view.findViewById(R.id.iv_type);
            hoder.productView = (ProductView) view.findViewById(R.id.product_view);
            hoder.rl_remark = (RelativeLayout) view.findViewById(R.id.rl_remark);
            hoder.rl_viewmore = (RelativeLayout) view.findViewById(R.id.rl_viewmore);
            hoder.rl_full_cut = (RelativeLayout) view.findViewById(R.id.rl_full_cut);
            hoder.rl_coin = (RelativeLayout) view.findViewById(R.id.rl_coin);
            hoder.rl_coupon = (RelativeLayout) view.findViewById(R.id.rl_coupon);
            // Storing the Holder in the tag lets reused rows skip the findViewById calls above.
            view.setTag(hoder);
        } else {
            hoder = (Holder) view.getTag();
        }
        final FirmOrder order = getItem(position);
        // The first cart entry supplies the shop name, so shoppingcarList must hold at least one
        // item or get(0) throws.
        ShoppingcartEntity product = order.shoppingCarItem.shoppingcarList.get(0);
        hoder.tv_business_name.setText(product.getBusinessName());

        hoder.tv_fact_price.setText("+ " + MoneyUtil.formatRMB(order.productMoney));
        hoder.tv_postage.setText("+ " + MoneyUtil.formatRMB(order.postage));
        // The coupon count is read once per bind and captured by the click listener below, so a
        // later change in count applies only after the row is bound again.
        final int size = firmOrderListener.getCouponSize(position);

        // With no coupon chosen, the text depends on whether any coupons exist. With one chosen it
        // reads 满 plus the threshold, 减 plus the value, for example 满100减10.
        if (order.coupons == null) {
            hoder.tv_coupon.setText(size == 0 ? "暂无优惠券" : "点击选择优惠券");
        } else {
            hoder.tv_coupon.setText("满" + order.coupons.getCouponIf() + "减" + order.coupons.getValue());
        }

        hoder.tv_coupon_money.setText("- " + MoneyUtil.formatRMB(order.couponMoney));
        hoder.rl_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With zero coupons the row still takes clicks but does nothing.
                if (size > 0) {
                    firmOrderListener.showCouponDialog(position);
                }
            }
        });
        hoder.tv_full_cut.setText("- " + MoneyUtil.formatRMB(order.fullCut));
        // A full-cut of 0 or less hides its row; the coin row below is always shown, even for
        // zero.
        hoder.rl_full_cut.setVisibility(order.fullCut > 0 ? View.VISIBLE : View.GONE);

        hoder.tv_coin_money.setText("- " + MoneyUtil.formatRMB(order.coinMoney));
        hoder.rl_coin.setVisibility(View.VISIBLE);
        hoder.tv_final_price.setText(MoneyUtil.formatRMB(order.finalPrice));
        hoder.productView.setProductListData(order.isExpand, order.shoppingCarItem.shoppingcarList, new ProductView.ProductViewListener() {
            @Override
            public void toDetails(OrderListBean orderListBeanId) {

            }

            @Override
            public void toProductDetails(String productId) {
                Intent in = new Intent(activity, ProductDetailsActivityNew.class);
                in.putExtra("productId", productId);
                activity.startActivity(in);
            }

            // Flips the stored flag and redraws through setItem, so the next bind passes the new
            // isExpand to ProductView.
            @Override
            public void setExpand() {

                FirmOrder bean = getItem(position);
                bean.isExpand = !bean.isExpand;
                setItem(position, bean);
            }
        });
        // A positive order.times is used as is; 0 or below falls back to the listener's default
        // time.
        long currentTime = 0;
        if (order.times > 0) {
            currentTime = order.times;
        } else {
            currentTime = firmOrderListener.getExpressTimeDialogDefaultTime();
        }
        String arriveTime = TimeUtil.getStringByFormat(currentTime, TimeUtil.dateFormatHM);
        // Times on another day get the weekday in parentheses before the hour and minute; today's
        // time shows the hour and minute only.
        if (!TimeUtil.isToday(currentTime)) {
            arriveTime = "(" + TimeUtil.getWeekOfDate(currentTime) + ")" + arriveTime;
        }
        hoder.tv_order_options.setText(activity.getString(R.string.arrive_time, arriveTime));
        hoder.tv_order_options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firmOrderListener.showSelectExpressTimeDialog(position);
            }
        });
        // An empty or null remark shows the hint text instead.
        hoder.tv_remark.setText(TextUtils.isEmpty(order.remark) ? activity.getText(R.string.order_remark_tips) : order
                .remark);
        // Copied to a final local so the anonymous listener can use it. The dialog starts from the
        // remark view's current text, which is the hint text when no remark is set.
        final Holder holder = hoder;
        hoder.rl_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AddRemarkDialog(activity, holder.tv_remark.getText().toString(), new MsgResult() {
                    @Override
                    public void setMsg(String msg) {
                        // Writes into the same FirmOrder held in firmOrders, then setItem redraws
                        // the row with the new remark.
                        order.remark = msg;
                        setItem(position, order);
                    }
                }).show();
            }
        });
        // Any cartType other than 0, 1 or 2 keeps this default icon and leaves the delivery-time
        // line at whatever visibility the reused row last had.
        int resourceId = R.drawable.shophome_icon_cs;
        switch (order.shoppingCarItem.cartType) {
            case 0:
                resourceId = R.drawable.shophome_icon_cs;
                hoder.tv_order_options.setVisibility(View.VISIBLE);
                break;
            case 1:
                resourceId = R.drawable.shophome_icon_sq;
                hoder.tv_order_options.setVisibility(View.VISIBLE);
                break;
            // Type 2 hides the delivery-time line, so its time and click listener are set but not
            // visible.
            case 2:
                resourceId = R.drawable.shophome_icon_qg;
                hoder.tv_order_options.setVisibility(View.GONE);
                break;

        }

        Glide.with(activity).load(resourceId).into(hoder.iv_type);


        return view;
    }

    /***
     * 设置产品列表的高度
     *
     * @param isExpand 是否展开
     * @param layout   产品列表
     */
    private void setHeight(boolean isExpand, LinearLayout layout) {
        int totalHeight = 0;

        // Collapsed, at most the first three rows count; with five rows, collapsed height is rows
        // 0 to 2, and expanded height is all five.
        int currentSize = Math.min(layout.getChildCount(), 3);

        int size = isExpand ? layout.getChildCount() : currentSize;

        // measure(0, 0) passes an unspecified spec, so each row reports its natural height,
        // whatever the layout's width.
        for (int i = 0; i < size; i++) {
            // 获取layout的每一个item
            View listItem = layout.getChildAt(i);
            // 获取item的宽高
            listItem.measure(0, 0);
            // 累加item的高
            totalHeight += listItem.getMeasuredHeight();
        }

        // The layout must already have layout params, as it does once inflated into a parent, or
        // this is null.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // 重新设置layout的高度
        params.height = totalHeight;

        layout.setLayoutParams(params);
    }

    /**
     * Clears the layout, inflates one product row per entry in list order, and then fixes the
     * layout's height through setHeight.
     */
    public void addProduct(LinearLayout layout, List<ShoppingcartEntity> list, boolean isExpand) {
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(activity, R.layout.item_product_list, null);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_special_price = (TextView) view.findViewById(R.id.tv_special_price);
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            ShoppingcartEntity product = list.get(i);
            tv_name.setText(product.getName());
            ImageLoaderUtils.display(activity, iv_pic, product.getThumb());
            //特价商品显示原价
            if(product.getIsSpecial() == 1){
                // Double.valueOf throws if the platform price is null or not numeric.
                tv_special_price.setText(MoneyUtil.formatRMB(Double.valueOf(product.getPlatformPrice())));
                tv_special_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tv_special_price.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE, not GONE, keeps the space the original-price view takes in
                // non-special rows.
                tv_special_price.setVisibility(View.INVISIBLE);
            }
            tv_price.setText(MoneyUtil.formatRMB(product.getCurrFactPrice()));
            tv_number.setText("x" + product.getNumber());
            tv_desc.setText(product.getDescription());
            layout.addView(view);

        }
        // The height is set only after all rows exist, since setHeight measures the children
        // present at that point.
        setHeight(isExpand, layout);

    }

    /**
     * Supplied by the host screen; each position argument is the card's index in firmOrders.
     */
    public interface FirmOrderListener {
        void showCouponDialog(int position);

        void showSelectExpressTimeDialog(int position);

        /**
         * Read on every bind; 0 disables the coupon row's click and shows the no-coupon text.
         */
        int getCouponSize(int position);

        /**
         * Used only when an order has no positive times value of its own.
         */
        long getExpressTimeDialogDefaultTime();
    }

    private class Holder {
        TextView tv_business_name;
        TextView tv_fact_price;
        TextView tv_full_cut;
        TextView tv_postage;
        TextView tv_coupon_money;
        TextView tv_coupon;
        TextView tv_final_price;
        TextView tv_order_options;
        TextView tv_viewmore;
        TextView tv_remark;
        TextView tv_coin_money;
        ProductView productView;
        RelativeLayout rl_remark;
        RelativeLayout rl_viewmore;
        RelativeLayout rl_full_cut, rl_coin, rl_coupon;
        ImageView iv_type;
    }
}
