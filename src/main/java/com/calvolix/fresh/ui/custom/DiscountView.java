/*
 * Builds one merchant block of product rows inside llOrder from a ProductListBean.
 * setBusinessProductView clears llOrder and inflates a merchant layout. It fills the merchant
 * header, and the promotion line when shown, from the first product and the bean's promotion. It
 * then inflates one product row per list entry, each with its price, tag visibility and a click
 * handler that opens product details. ButterKnife binds llOrder in initViews, so that must have
 * run before data is set.
 */
package com.calvolix.fresh.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.ProductListBean;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.ui.activity.ShopActivity;
import com.calvolix.fresh.widget.SimpleLinearLayout;

/**
 * 优惠视图
 */
public class DiscountView extends SimpleLinearLayout {

    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    public DiscountView(Context context) {
        super(context);
    }

    public DiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        // Inflates the layout into this view itself, so ButterKnife.bind(this) on the next line
        // can find ll_order among the children.
        contentView = inflate(mContext, R.layout.layout_discount, this);
        ButterKnife.bind(this);
    }
    /**
     * 设置一个商家的商品视图
     * @param requestType
     */
    public void setBusinessProductView(ProductListBean productListBean,int requestType) {
        // Clearing first makes each call replace the previous merchant block instead of stacking
        // another one under it.
        llOrder.removeAllViews();
        /**一个商家*/
        View oneBusinessView = View.inflate(mContext, R.layout.item_discount_one_business, null);
        TextView tv_discount_tag = (TextView) oneBusinessView.findViewById(R.id.tv_discount_tag);
        TextView tv_discount_desc = (TextView) oneBusinessView.findViewById(R.id.tv_discount_desc);
        LinearLayout llOrderProduct = (LinearLayout) oneBusinessView.findViewById(R.id.ll_order_product);
        //促销
        LinearLayout ll_promotion= (LinearLayout) oneBusinessView.findViewById(R.id.ll_promotion);
        LinearLayout ll_shop= (LinearLayout) oneBusinessView.findViewById(R.id.ll_shop);
        TextView tv_bussiness_name= (TextView) oneBusinessView.findViewById(R.id.tv_bussiness_name);
        ImageView iv_shop_photo= (ImageView) oneBusinessView.findViewById(R.id.iv_shop_photo);
        //设置优惠信息不可见
        if (requestType==0){
            // requestType 0 hides the whole promotion row. Any other value shows it with a fixed
            // full-reduction tag and reads getPromotion().getContent() directly, so a promotion
            // object must be present.
            ll_promotion.setVisibility(GONE);
        }else{
            //促销信息
            tv_discount_tag.setText("满减");
            tv_discount_desc.setText(productListBean.getPromotion().getContent());
        }
        // The merchant logo, name and shop link are taken from the first product, so the list must
        // hold at least one entry; get(0) throws on an empty list.
        final ProductBean product = productListBean.getProductBeanList().get(0);
        ImageLoaderUtils.display(mContext, iv_shop_photo, product.getBusinessLogo(),R.drawable.js_shop_defualt,R.drawable.js_shop_defualt);
        ll_shop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到商铺的方法
                Intent intent=new Intent(mContext, ShopActivity.class);
                // The shop screen receives the first product's merchant id under the key
                // businessId.
                intent.putExtra("businessId",product.getBusinessId());
                mContext.startActivity(intent);
            }
        });
        //商家名称
        tv_bussiness_name.setText(productListBean.getProductBeanList().get(0).getBusinessName());
        // Adds one row per product, appended to llOrderProduct in list order; for example, three
        // products give three rows.
        for (int i = 0; i < productListBean.getProductBeanList().size(); i++) {
            View oneProduct = View.inflate(mContext, R.layout.item_product, null);
            final ProductBean productBean = productListBean.getProductBeanList().get(i);
            ImageView productImage = (ImageView) oneProduct.findViewById(R.id.image_product);
            TextView tvPresale = (TextView) oneProduct.findViewById(R.id.tv_presale_tag);
            // 商品名称
            TextView tv_product_name = (TextView)oneProduct.findViewById(R.id.tv_product_name);
            // 是否特价
            TextView tv_special_tag = (TextView) oneProduct.findViewById(R.id.tv_special_tag);
            // 是否自营
            TextView tv_own_business_tag = (TextView) oneProduct.findViewById(R.id.tv_own_business_tag);
            // 价格
            TextView tv_price = (TextView) oneProduct.findViewById(R.id.tv_price);
            // 是否本地商品
            TextView tvLocal = (TextView) oneProduct.findViewById(R.id.tv_local_tag);
            // 特价
            TextView tv_special_price = (TextView)oneProduct.findViewById(R.id.tv_special_price);
            // 促销 默认隐藏
            TextView tv_promotion_tag= (TextView) oneProduct.findViewById(R.id.tv_promotion_tag);
            LinearLayout ll_add= (LinearLayout) oneProduct.findViewById(R.id.ll_add);
            LinearLayout ll_product_root = (LinearLayout) oneProduct.findViewById(R.id.ll_product_root);
            View line = oneProduct.findViewById(R.id.view_line);
            // 购物车
            ll_add.setVisibility(GONE);
            // The divider is hidden only on the first row, and only when requestType is 1. With
            // requestType 1 and three products, rows 2 and 3 keep their divider; with requestType
            // 0 every row keeps it.
            if (requestType==1&&i==0){
                line.setVisibility(GONE);
            }
            tv_product_name.setText(productBean.getName());
            // The main price is the fact price. For special products the platform price is also
            // shown, struck through, in tv_special_price.
            tv_price.setText(MoneyUtil.formatRMB(productBean.getFactPrice()));
            ImageLoaderUtils.display(mContext, productImage, productBean.getThumb(),R.drawable.goods_details_defualt,R.drawable.goods_details_defualt);
            // Each tag is set explicitly in both branches, so a row shows only its own product's
            // flags. A flag counts as on only when it equals exactly 1; the own-business tag
            // instead needs shopType 2.
            if (productBean.getIsSpecial() == 1){
                tv_special_price.setVisibility(VISIBLE);
                tv_special_price.setText(MoneyUtil.formatRMB(productBean.getPlatformPrice()));
                tv_special_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tv_special_tag.setVisibility(VISIBLE);
            }else{
                tv_special_price.setVisibility(GONE);
                tv_special_tag.setVisibility(GONE);
            }
            // 是否预约商品
            if (productBean.getIsPresell() == 1){
                tvPresale.setVisibility(VISIBLE);

            }else{
                tvPresale.setVisibility(GONE);
            }
            // 是否为本地商品
            if (productBean.getIsLocal() == 1){
                tvLocal.setVisibility(VISIBLE);
            }else{
                tvLocal.setVisibility(GONE);
            }

            // 是自营商家
            if (productBean.getShopType() == 2){
                tv_own_business_tag.setVisibility(VISIBLE);
            }else{
                tv_own_business_tag.setVisibility(GONE);
            }

            // The per-product promotion tag is always hidden here, since the promotion is shown
            // once at merchant level.
            tv_promotion_tag.setVisibility(GONE);
            // productBean is final within each iteration, so each row's listener opens the detail
            // page for its own product id.
            ll_product_root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductDetailsActivityNew.actionStart(mContext,productBean.getId());
                }
            });
            llOrderProduct.addView(oneProduct);
        }
        llOrder.addView(oneBusinessView);
    }
}
