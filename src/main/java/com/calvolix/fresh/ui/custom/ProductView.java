/*
 * Renders a vertical list of product rows into lyProduct from one of three sources: shopping-cart
 * entries, product beans, or the orders inside an OrderListBean. Each setProductListData overload
 * stores the listener and delegates to the matching addOrderProduct. That method rebuilds every
 * row, updates the view-more toggle, and then calls setHeight to clip the container to either the
 * first expandSize rows or all of them. The view keeps no expansion state of its own: a toggle tap
 * only calls setExpand on the listener, so redrawing in the other state takes another
 * setProductListData call with the flipped isExpand value.
 */
package com.calvolix.fresh.ui.custom;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.Order;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.ShoppingcartEntity;
import com.calvolix.fresh.widget.SimpleLinearLayout;

import java.util.List;

public class ProductView extends SimpleLinearLayout {

    /**
     * Number of rows shown while collapsed, and also the threshold for the view-more toggle: with
     * 3 rows the toggle stays GONE, and with 4 it shows.
     */
    public static final int expandSize = 3;

    @BindView(R.id.ly_product)
    public LinearLayout lyProduct;
    @BindView(R.id.tv_viewmore)
    TextView tvViewmore;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_viewmore)
    RelativeLayout rlViewmore;

    /**
     * Replaced by each setProductListData call; the row click handlers read it when tapped, so
     * they use whichever listener the latest call supplied.
     */
    private ProductViewListener mProductViewListener;

    public ProductView(Context context) {
        super(context);
    }

    public ProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        // Inflates the layout into this view and binds the annotated fields; every addOrderProduct
        // uses those fields, so this must have run before any data is set.
        contentView = inflate(mContext, R.layout.layout_product_view, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_viewmore)
    public void onViewClicked() {
        // Guarded so a toggle tap before any listener is supplied does nothing.
        if (null != mProductViewListener) {
            mProductViewListener.setExpand();
        }
    }

    public void setProductListData(OrderListBean orderListBean, boolean isExpand, ProductViewListener productViewListener) {
        this.mProductViewListener = productViewListener;
        addOrderProduct(lyProduct, orderListBean, isExpand);
    }

    public void setProductListData(List<ProductBean> productBeanList, boolean isExpand, ProductViewListener productViewListener) {
        this.mProductViewListener = productViewListener;
        addOrderProduct(lyProduct, productBeanList, isExpand);
    }

    /**
     * The boolean comes first here because List<ProductBean> and List<ShoppingcartEntity> erase to
     * the same type, so the two list overloads can only differ by parameter order.
     */
    public void setProductListData(boolean isExpand, List<ShoppingcartEntity> productBeanList, ProductViewListener productViewListener) {
        this.mProductViewListener = productViewListener;
        addOrderProduct(productBeanList, lyProduct, isExpand);
    }

    /**
     * Builds one row per cart entry, in list order, after clearing the container so repeated calls
     * replace rows rather than append them. Every row is added even when collapsed; hiding rows
     * past expandSize is left to setHeight.
     */
    public void addOrderProduct(List<ShoppingcartEntity> productBeanList, LinearLayout layout, boolean isExpand) {
        //展开>3的隐藏
        rlViewmore.setVisibility(productBeanList.size() > expandSize ? VISIBLE : GONE);
        // Arrow and label show the action the toggle will take: the up arrow with the collapse
        // text when expanded, and the down arrow with the expand-more text when collapsed.
        ivArrow.setImageDrawable(ContextCompat.getDrawable(mContext, isExpand ? R.drawable.orderdetails_main1_icon_up : R.drawable.orderdetails_main1_icon1_down));
        tvViewmore.setText(isExpand ? "点击收起" : "展开更多");

        layout.removeAllViews();
        for (int i = 0; i < productBeanList.size(); i++) {
            View view = View.inflate(mContext, R.layout.item_product_list, null);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
            final TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_special_price = (TextView) view.findViewById(R.id.tv_special_price);
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            final ShoppingcartEntity product = productBeanList.get(i);
            tv_name.setText(product.getName());
            ImageLoaderUtils.display(mContext, iv_pic, product.getThumb());
            // A tap anywhere on the row reports the entry's id through toProductDetails.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProductViewListener.toProductDetails(product.getId());
                }
            });
            // Only an isSpecial of exactly 1 shows the platform price, drawn with strike-through.
            // Any other value hides it with INVISIBLE, so the row keeps that space.
            if (product.getIsSpecial() == 1) {
                tv_special_price.setText(MoneyUtil.formatRMB(product.getPlatformPrice()));
                tv_special_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tv_special_price.setVisibility(VISIBLE);
            } else {
                tv_special_price.setVisibility(INVISIBLE);
            }
            tv_price.setText(MoneyUtil.formatRMB(product.getFactPrice()));
            tv_number.setText("x" + product.getNumber());
            tv_desc.setText(product.getDescription());
            layout.addView(view);
        }
        setHeight(isExpand, layout);
    }

    /**
     * Same row building as the cart overload, but reading ProductBean; here the quantity comes
     * from realmGet$number().
     */
    public void addOrderProduct(LinearLayout layout, List<ProductBean> productBeanList, boolean isExpand) {
        //展开>3的隐藏
        rlViewmore.setVisibility(productBeanList.size() > expandSize ? VISIBLE : GONE);
        ivArrow.setImageDrawable(ContextCompat.getDrawable(mContext, isExpand ? R.drawable.orderdetails_main1_icon_up : R.drawable.orderdetails_main1_icon1_down));
        tvViewmore.setText(isExpand ? "点击收起" : "展开更多");

        layout.removeAllViews();
        for (int i = 0; i < productBeanList.size(); i++) {
            View view = View.inflate(mContext, R.layout.item_product_list, null);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
            final TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_special_price = (TextView) view.findViewById(R.id.tv_special_price);
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            final ProductBean product = productBeanList.get(i);
            tv_name.setText(product.getName());
            ImageLoaderUtils.display(mContext, iv_pic, product.getThumb());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProductViewListener.toProductDetails(product.getId());
                }
            });
            if (product.getIsSpecial() == 1) {
                tv_special_price.setText(MoneyUtil.formatRMB(product.getPlatformPrice()));
                tv_special_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tv_special_price.setVisibility(VISIBLE);
            } else {
                tv_special_price.setVisibility(INVISIBLE);
            }

            tv_price.setText(MoneyUtil.formatRMB(product.getFactPrice()));
            tv_number.setText("x" + product.realmGet$number());
            tv_desc.setText(product.getDescription());
            layout.addView(view);
        }
        setHeight(isExpand, layout);
    }

    /**
     * Builds rows from the orders in orderListBean. Unlike the other overloads, a tap on the image
     * reports the business product id, while a tap elsewhere on the row reports the whole
     * orderListBean through toDetails. No description is filled in.
     */
    public void addOrderProduct(LinearLayout layout, final OrderListBean orderListBean, boolean isExpand) {
        //展开>3的隐藏
        rlViewmore.setVisibility(orderListBean.getOrderList().size() > expandSize ? VISIBLE : GONE);
        ivArrow.setImageDrawable(ContextCompat.getDrawable(mContext, isExpand ? R.drawable.orderdetails_main1_icon_up : R.drawable.orderdetails_main1_icon1_down));
        tvViewmore.setText(isExpand ? "点击收起" : "展开更多");

        layout.removeAllViews();
        List<Order> shoppingcarList = orderListBean.getOrderList();
        for (int i = 0; i < shoppingcarList.size(); i++) {
            View view = View.inflate(mContext, R.layout.item_product_list, null);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
            final TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_special_price = (TextView) view.findViewById(R.id.tv_special_price);
            final Order product = shoppingcarList.get(i);
            tv_name.setText(product.getProductName());
            ImageLoaderUtils.display(mContext, iv_pic, product.getThumb());
            // The image takes its own clicks, so image taps go to toProductDetails and do not
            // reach the row listener below.
            iv_pic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProductViewListener.toProductDetails(product.getBusinessProductId());
                }
            });
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProductViewListener.toDetails(orderListBean);
                }
            });
            // Order rows never show the struck-through price; INVISIBLE keeps its space in the
            // row.
            tv_special_price.setVisibility(INVISIBLE);
            tv_price.setText(MoneyUtil.formatRMB(product.getFactPrice()));
            tv_number.setText("x" + product.getNumber());
            layout.addView(view);
        }
        setHeight(isExpand, layout);
    }


    /**
     * Fixes the container height to the summed heights of the rows that should be visible, so
     * later rows are clipped rather than removed. Collapsed counts min(childCount, expandSize)
     * rows, and expanded counts all of them. With five 100 px rows, collapsed gives 300 and
     * expanded gives 500; with two rows, both give 200.
     */
    public void setHeight(boolean isExpand, LinearLayout layout) {
        int totalHeight = 0;
        int currentSize = Math.min(layout.getChildCount(), expandSize);
        int size = isExpand ? layout.getChildCount() : currentSize;
        for (int i = 0; i < size; i++) {
            View listItem = layout.getChildAt(i);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // regardless of the container's current clipped size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // An exact pixel height replaces whatever the params held, including wrap_content, so any
        // later change to the rows needs another setHeight call.
        params.height = totalHeight;
        layout.setLayoutParams(params);
    }


    /**
     * Callbacks supplied with each setProductListData call: the toggle, product taps from every
     * row type, and whole-order taps from order rows.
     */
    public interface ProductViewListener {

        //展开事件
        void setExpand();

        //商品详情
        void toProductDetails(String productId);

        //订单详情
        void toDetails(OrderListBean orderListBean);

    }
}
