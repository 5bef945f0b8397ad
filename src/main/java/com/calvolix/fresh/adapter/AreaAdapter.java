/*
 * Binds rows of a recycler list in which each item is a whole List of AreaData.DataBean, so one
 * AreaDataViewHolder shows a group of beans rather than a single one. The nested lookup gives
 * every position a span of one.
 */
package com.calvolix.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.model.bean.AreaData;
import com.calvolix.fresh.ui.viewholder.AreaDataViewHolder;

import java.util.List;

/**
 * The element type is a list, so add or addAll calls on this adapter take lists of beans, one list
 * per row.
 */
public class AreaAdapter extends RecyclerArrayAdapter<List<AreaData.DataBean>> {

    public AreaAdapter(Context context){
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaDataViewHolder(parent);
    }

    public TipSpanSizeLookUp obtainTipSpanSizeLookUp() {
        return new TipSpanSizeLookUp();
    }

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
