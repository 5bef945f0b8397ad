/*
 * Supplies CoinRecord items to a recycler list, one CoinRecordViewHolder per row, with no listener
 * or extra state. The nested lookup gives every position a span of one when a grid layout is used.
 */
package com.calvolix.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.model.bean.CoinRecord;
import com.calvolix.fresh.ui.viewholder.CoinRecordViewHolder;

public class CoinRecordAdapter extends RecyclerArrayAdapter<CoinRecord> {

    public CoinRecordAdapter(Context context){
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoinRecordViewHolder(parent);
    }

    public TipSpanSizeLookUp obtainTipSpanSizeLookUp() {
        return new TipSpanSizeLookUp();
    }

    /**
     * The superclass receives 1 as its span count, and the override below returns 1 for every
     * position.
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
