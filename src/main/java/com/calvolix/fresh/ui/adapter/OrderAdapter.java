/*
 * Binds each OrderListBean row by handing it to the row's OrderView, together with the order type
 * and action listener given at construction; all drawing and click handling happens inside
 * OrderView.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.ui.custom.OrderView;

public class OrderAdapter extends CommonRecycleViewAdapter<OrderListBean> {
    OrderView.OnOrderActionListener mOnOrderActionListener;
    private int mOrderType;

    /**
     * layoutId must contain a view with id order_view, which convert looks up on every bind.
     */
    public OrderAdapter(Context context, int layoutId, int orderType, OrderView.OnOrderActionListener onOrderActionListener) {
        super(context, layoutId);
        this.mOrderType = orderType;
        this.mOnOrderActionListener = onOrderActionListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, OrderListBean newsChannelTable) {
        OrderView orderView = helper.getView(R.id.order_view);
        orderView.setOrderData(newsChannelTable, mOrderType, mOnOrderActionListener);
    }
}
