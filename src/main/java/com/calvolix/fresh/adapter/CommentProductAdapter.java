/*
 * Supplies CommentProductDataModel items to a recycler list, building one CommentProductViewHolder
 * per row. Each holder gets the context and the CommentFragment passed to the constructor, so that
 * holder can reach the fragment that owns the list. A nested lookup gives every position a span of
 * one.
 */
package com.calvolix.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.model.bean.CommentProductDataModel;
import com.calvolix.fresh.ui.fragment.CommentFragment;
import com.calvolix.fresh.ui.viewholder.CommentProductViewHolder;

public class CommentProductAdapter extends RecyclerArrayAdapter<CommentProductDataModel> {

    /**
     * Kept separately from the base adapter's context so it can be passed explicitly to each new
     * holder.
     */
    private Context mContext;
    /**
     * This same fragment reference is handed to every holder the adapter creates.
     */
    private CommentFragment mFragment;

    public CommentProductAdapter(Context context, CommentFragment fragment){
        super(context);
        mContext = context;
        mFragment = fragment;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentProductViewHolder(parent, mContext, mFragment);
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
