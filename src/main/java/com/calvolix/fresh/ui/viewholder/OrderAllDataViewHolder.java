/*
 * Binds one order into a recycler row by passing it, together with the click listener given at
 * construction, to the OrderListView in the layout, which draws it and handles its clicks.
 */
package com.calvolix.fresh.ui.viewholder;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.bean.CustomOrderItem;
import com.calvolix.fresh.widget.OrderListView;

/**
 * An order of the old order list, shown by an OrderListView.
 */
public class OrderAllDataViewHolder extends BaseViewHolder<CustomOrderItem> {

    private final OrderListView orderListView;
    private final OrderListView.OnItemClickListener listener;

    public OrderAllDataViewHolder(ViewGroup parent, OrderListView.OnItemClickListener listener) {
        super(parent, R.layout.item_order_all_data);
        this.listener = listener;
        orderListView = $(R.id.order_view);
    }

    @Override
    public void setData(CustomOrderItem data) {
        // Runs on every bind, so the view is refilled for whichever order a recycled row now
        // shows.
        orderListView.setOrderDetail(data, listener);
    }
}
