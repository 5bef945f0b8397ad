/*
 * Supplies AddressDataModel items to a recycler list by building one AddressDataViewHolder per
 * row, giving each holder the action listener passed to the constructor. A nested span-size lookup
 * can be obtained for grid layouts, and it gives every position a span of one.
 */
package com.calvolix.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.model.bean.AddressDataModel;
import com.calvolix.fresh.ui.viewholder.AddressDataViewHolder;

public class AddressAdapter extends RecyclerArrayAdapter<AddressDataModel> {

    /**
     * Every view holder this adapter creates gets this same listener; it is assigned only in the
     * constructor.
     */
    private AddressDataViewHolder.OnActionListener onActionListener;

    public AddressAdapter(Context context, AddressDataViewHolder.OnActionListener onActionListener){
        super(context);
        this.onActionListener = onActionListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressDataViewHolder(parent, onActionListener);
    }

    /**
     * Each call returns a new lookup instance, which the caller can hand to a grid layout manager.
     */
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
