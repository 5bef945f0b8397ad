/*
 * Supplies CollectDataModel items to a recycler list, building one CollectDataViewHolder per row
 * and passing each the action listener given at construction. A nested lookup can be obtained for
 * grid layouts and gives every position a span of one.
 */
package com.calvolix.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.model.bean.CollectDataModel;
import com.calvolix.fresh.ui.viewholder.CollectDataViewHolder;

public class CollectAdapter extends RecyclerArrayAdapter<CollectDataModel> {

    /**
     * Every holder this adapter creates shares this one listener; it is assigned only in the
     * constructor.
     */
    private CollectDataViewHolder.OnActionListener onActionListener;

    public CollectAdapter(Context context, CollectDataViewHolder.OnActionListener onActionListener){
        super(context);
        this.onActionListener = onActionListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectDataViewHolder(parent, onActionListener);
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
