/*
 * Renders a list of followed products, one per row, each wrapped in a swipe layout that exposes a
 * delete action. A row shows the thumbnail, name and actual price, plus tags driven by flag
 * fields. Tapping the row opens the product detail screen, while add-to-cart and delete are
 * forwarded to the OnShoppingcartListener passed in. Each flag branch sets visibility both ways,
 * so a recycled row never keeps a tag from its previous product.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;

public class AttentionProductAdapter extends CommonRecycleViewAdapter<ProductBean> {

    /**
     * Must be non-null, since both the add and delete clicks call it without a check.
     */
    private OnShoppingcartListener mOnShoppingcartListener;

    public interface OnShoppingcartListener {
        void addProduct(ImageView thumb, ProductBean productBean, String remark);

        void delete(int position,String id);
    }

    public AttentionProductAdapter(Context context, int layoutId, OnShoppingcartListener onShoppingcartListener) {
        super(context, layoutId);
        this.mOnShoppingcartListener = onShoppingcartListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, final ProductBean model) {
        final ImageView productImg = helper.getView(R.id.image_product);
        helper.setImageUrl(R.id.image_product, model.getThumb());
        final BGASwipeItemLayout swipeLayout= helper.getView(R.id.swipe);

        helper.setText(R.id.tv_product_name, model.getName());
        helper.setText(R.id.tv_price, MoneyUtil.formatRMB(model.getFactPrice()));

        LinearLayout ll_add = helper.getView(R.id.ll_add);

        // For special items the platform price is parsed with Double.valueOf and shown struck
        // through beside the actual price, so getPlatformPrice must hold a numeric string here or
        // the bind throws NumberFormatException.
        if (model.getIsSpecial() == 1) {
            helper.setVisible(R.id.tv_special_price, true);
            helper.setVisible(R.id.tv_special_tag, true);
            TextView tvSpeialPrice = helper.getView(R.id.tv_special_price);
            tvSpeialPrice.setText(MoneyUtil.formatRMB(Double.valueOf(model.getPlatformPrice())));
            tvSpeialPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setVisible(R.id.tv_special_price, false);
            helper.setVisible(R.id.tv_special_tag, false);
        }

        if (model.getIsPresell() == 1) {
            helper.setVisible(R.id.tv_presale_tag, true);
        } else {
            helper.setVisible(R.id.tv_presale_tag, false);
        }

        if (model.getIsLocal() == 1) {
            helper.setVisible(R.id.tv_local_tag, true);
        } else {
            helper.setVisible(R.id.tv_local_tag, false);
        }

        // Shop type 2 is the only value that shows the own-business tag.
        if (model.getShopType() == 2) {
            helper.setVisible(R.id.tv_own_business_tag, true);
        } else {
            helper.setVisible(R.id.tv_own_business_tag, false);
        }

        helper.setOnClickListener(R.id.ll_product_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the product id under the extra key "productId".
                Intent bundle = new Intent(mContext, ProductDetailsActivityNew.class);
                bundle.putExtra("productId", model.getId());
                mContext.startActivity(bundle);
            }
        });

        // The thumbnail view is passed along with the product, and the remark from this row is
        // always an empty string.
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入购物车
                mOnShoppingcartListener.addProduct(productImg, model, "");
            }
        });

        helper.setOnClickListener(R.id.llyt_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the holder's current position and the product id, then closes the swipe
                // menu so the reused row is not left open.
                mOnShoppingcartListener.delete(helper.getPosition(),model.getId());
                swipeLayout.close();
            }
        });

    }
}
