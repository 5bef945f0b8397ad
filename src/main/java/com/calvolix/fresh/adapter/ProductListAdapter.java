/*
 * Supplies ProductDataModel items to a recycler list, building one ProductDataViewHolder per row
 * and passing each the click listener given at construction. Its nested lookup uses a span of two,
 * so in a two-column grid every product takes a full row.
 */
package com.calvolix.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.model.bean.ProductDataModel;
import com.calvolix.fresh.ui.viewholder.ProductDataViewHolder;

public class ProductListAdapter extends RecyclerArrayAdapter<ProductDataModel> {

	/**
	 * Assigned only in the constructor and shared by every holder this adapter creates.
	 */
	ProductDataViewHolder.OnItemClickListener onItemClickListener;

	public ProductListAdapter(Context context, ProductDataViewHolder.OnItemClickListener onItemClickListenerr) {
		super(context);
		onItemClickListener = onItemClickListenerr;

	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new ProductDataViewHolder(parent, onItemClickListener);
	}

	public TipSpanSizeLookUp obtainTipSpanSizeLookUp() {
		return new TipSpanSizeLookUp();
	}

	/**
	 * Both the superclass span count and each position's span are 2.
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
