/*
 * Binds each ProductListBean to the DiscountView with id order_view in its row, passing the
 * request type fixed at construction.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.ProductListBean;
import com.calvolix.fresh.ui.custom.DiscountView;

public class DiscountAdapter extends CommonRecycleViewAdapter<ProductListBean> {

    public DiscountAdapter(Context context, int layoutId, int request) {
        super(context, layoutId);
        this.requestType = request;
    }
    /**
     * Declared after the constructor but set inside it; the same value goes to every row this
     * adapter binds.
     */
    private int requestType;
    @Override
    public void convert(ViewHolderHelper helper, ProductListBean newsChannelTable) {
        DiscountView orderView = helper.getView(R.id.order_view);
        orderView.setBusinessProductView(newsChannelTable,requestType);
    }

}
