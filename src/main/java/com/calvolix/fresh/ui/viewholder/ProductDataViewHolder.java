/*
 * Binds one product into a recycler row: its image, its name and a price label whose unit depends
 * on the product's mode. A tap on the row and a tap on the cart button both go to the single
 * listener given at construction. The listener receives the holder itself, the product id and the
 * category id, and the add call also carries a quantity.
 */
package com.calvolix.fresh.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.bean.ProductDataModel;
import com.calvolix.fresh.util.BaseUtils;

/**
 * A product of the old catalogue: a click opens it, the cart button (llyt_shoppingcar, where the
 * add-to-cart animation starts) adds one.
 */
public class ProductDataViewHolder extends BaseViewHolder<ProductDataModel> {

    private final ImageView ivProduct;
    private final TextView tvName;
    private final TextView tvPrice;
    /**
     * Public, unlike the other views, so a listener that is handed the holder can reach this
     * button.
     */
    public final View llyt_shoppingcar;
    private final OnItemClickListener onItemClickListener;

    public ProductDataViewHolder(ViewGroup parent, OnItemClickListener onItemClickListener) {
        super(parent, R.layout.item_product_data);
        this.onItemClickListener = onItemClickListener;
        ivProduct = $(R.id.iv_product);
        tvName = $(R.id.tv_name);
        tvPrice = $(R.id.tv_price);
        llyt_shoppingcar = $(R.id.llyt_shoppingcar);
    }

    /**
     * The price per unit of the product's mode: 500g, a piece or a portion of about 500g.
     */
    @Override
    public void setData(final ProductDataModel data) {
        ImageLoaderUtils.display(getContext(), ivProduct, data.getThumb());
        tvName.setText(data.getName());
        // Example: a platform price of 12.5 gives "¥12.50".
        String price = "¥" + BaseUtils.roundByScale(data.getPlatformPrice());
        // Example with weight 500: mode 0 gives "¥12.50/500g" and mode 1 gives "¥12.50/个". Any
        // other mode falls through to the portion label, "¥12.50/份(约500g)".
        if (data.getMode() == 0) {
            tvPrice.setText(price + "/" + data.getWeight() + "g");
        } else if (data.getMode() == 1) {
            tvPrice.setText(price + "/个");
        } else {
            tvPrice.setText(price + "/份(约" + data.getWeight() + "g)");
        }
        // Both listeners are replaced on every bind so that they capture the current product
        // rather than the one a recycled row showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(ProductDataViewHolder.this, data.getId(), data.getCategoryId());
            }
        });
        llyt_shoppingcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the cart button asks for exactly one more unit.
                onItemClickListener.onItemJiaClick(ProductDataViewHolder.this, data.getId(), data.getCategoryId(), 1);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(ProductDataViewHolder holder, String shopId, String categoryId);

        void onItemJiaClick(ProductDataViewHolder holder, String shopId, String categoryId, int num);
    }
}
