/*
 * Binds each order group for the comment list by passing it and the listener to the row's
 * OrderCommentView, which does all drawing and click handling.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.ui.custom.OrderCommentView;

public class OrderCommentAdapter extends CommonRecycleViewAdapter<OrderListBean> {
    OrderCommentView.OnOrderActionListener mOnOrderActionListener;

    /**
     * layoutId must provide an OrderCommentView with id order_view; the one listener is shared by
     * every row.
     */
    public OrderCommentAdapter(Context context, int layoutId, OrderCommentView.OnOrderActionListener onOrderActionListener) {
        super(context, layoutId);
        this.mOnOrderActionListener = onOrderActionListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, OrderListBean newsChannelTable) {
        OrderCommentView orderView = helper.getView(R.id.order_view);
        orderView.setOrderData(newsChannelTable, mOnOrderActionListener);
    }
}
