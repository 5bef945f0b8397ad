/*
 * Binds a collected product into an item_collect_data row, loading the thumbnail and showing the
 * name and price. It wires three click targets to the OnActionListener. The row and the cart
 * button pass the product id; the delete button passes the row's own id.
 */
package com.calvolix.fresh.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.bean.CollectDataModel;
import com.calvolix.fresh.util.BaseUtils;

/**
 * A collected product: a click opens it; the cart button buys one, the delete button uncollects
 * it.
 */
public class CollectDataViewHolder extends BaseViewHolder<CollectDataModel> {

    private final ImageView ivProduct;
    private final TextView tvName;
    private final TextView tvPrice;
    private final View ivAdd;
    private final View tvDelete;
    private final OnActionListener onActionListener;

    public CollectDataViewHolder(ViewGroup parent, OnActionListener onActionListener) {
        super(parent, R.layout.item_collect_data);
        this.onActionListener = onActionListener;
        ivProduct = $(R.id.iv_product);
        tvName = $(R.id.tv_name);
        tvPrice = $(R.id.tv_price);
        ivAdd = $(R.id.iv_add);
        tvDelete = $(R.id.tv_delete);
    }

    @Override
    public void setData(final CollectDataModel data) {
        ImageLoaderUtils.display(getContext(), ivProduct, data.getThumb());
        tvName.setText(data.getName());
        // Rounded half up to two decimals by roundByScale, so 12.5 shows as "¥12.50" and 3.456 as
        // "¥3.46".
        tvPrice.setText("¥" + BaseUtils.roundByScale(data.getPlatformPrice()));
        // All three listeners are set again on each bind and capture the current data, so a
        // recycled row acts on the product it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionListener.goDetail(data.getProductId());
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped cart button is passed as startView, together with the product id.
                onActionListener.buy(data.getProductId(), v);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete uses getId(), not getProductId(); the listener must look the entry up by
                // that id.
                onActionListener.delete(data.getId());
            }
        });
    }

    /**
     * Given once at construction and called directly from the clicks, so it must not be null.
     */
    public interface OnActionListener {
        void delete(String id);

        void goDetail(String productId);

        void buy(String productId, View startView);
    }
}
