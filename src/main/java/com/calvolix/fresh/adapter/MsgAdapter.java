/*
 * Supplies Message items to a recycler list, building one MsgDataViewHolder per row and handing
 * each the delete listener given at construction. A nested lookup can be obtained for grid layouts
 * and gives every position a span of one.
 */
package com.calvolix.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.model.bean.Message;
import com.calvolix.fresh.ui.viewholder.MsgDataViewHolder;

public class MsgAdapter extends RecyclerArrayAdapter<Message> {

    /**
     * Assigned only in the constructor; every holder created later receives this same listener.
     */
    MsgDataViewHolder.OnItemDeleteListener onItemDeleteListener;
    public MsgAdapter(Context context,MsgDataViewHolder.OnItemDeleteListener onItemDeleteListenerr){
        super(context);
        onItemDeleteListener = onItemDeleteListenerr;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgDataViewHolder(parent,onItemDeleteListener);
    }

    public TipSpanSizeLookUp obtainTipSpanSizeLookUp() {
        return new TipSpanSizeLookUp();
    }

    /**
     * The superclass receives 1 as its span count, and the override returns 1 for every position.
     */
    public class TipSpanSizeLookUp extends GridSpanSizeLookup {

        public TipSpanSizeLookUp() {
            super(1);
        }

        @Override
        public int getSpanSize(int position) {
            return 1;
        }

    }
}
