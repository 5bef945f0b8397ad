/*
 * Supplies CustomOrderItem entries to a recycler list, building one OrderAllDataViewHolder per row
 * and passing each the OrderListView click listener given at construction. Its nested lookup uses
 * a span of two, so in a two-column grid every position takes a full row.
 */
package com.calvolix.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.model.bean.CustomOrderItem;
import com.calvolix.fresh.ui.viewholder.OrderAllDataViewHolder;
import com.calvolix.fresh.widget.OrderListView;

public class OrderAllAdapter extends RecyclerArrayAdapter<CustomOrderItem> {

    /**
     * Assigned only in the constructor and shared by every holder this adapter creates.
     */
    OrderListView.OnItemClickListener listener;

    public OrderAllAdapter(Context context, OrderListView.OnItemClickListener listener){
        super(context);
        this.listener=listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderAllDataViewHolder(parent,listener);
    }

    public TipSpanSizeLookUp obtainTipSpanSizeLookUp() {
        return new TipSpanSizeLookUp();
    }

    /**
     * Both the superclass span count and the per-position result are 2; with a grid of two spans,
     * each item fills the whole width.
     */
    public class TipSpanSizeLookUp extends GridSpanSizeLookup {

        public TipSpanSizeLookUp() {
            super(2);
        }

        @Override
        public int getSpanSize(int position) {
            return 2;
        }

    }
}
