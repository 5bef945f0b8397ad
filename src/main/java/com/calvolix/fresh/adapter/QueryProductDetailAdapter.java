/*
 * Backs a list widget of ProductDataModel search results, showing each one's image, name, price
 * and a unit line built from its mode and weight. Rows reuse recycled views through a tag-stored
 * holder. When a click listener has been set, tapping a row passes the product's name to
 * onItemClick as the keyword.
 */
package com.calvolix.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.bean.ProductDataModel;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.widget.AlwaysMarqueeTextView;

import java.util.List;

/**
 * 搜索详情
 */

public class QueryProductDetailAdapter extends BaseAdapter {

	private List<ProductDataModel> listProductType;
	private Context mContext;
	/**
	 * Holds the item bound most recently; getView overwrites it and then reads its name for the
	 * click handler.
	 */
	private ProductDataModel productType;
	private ViewHolder hoder;

	public QueryProductDetailAdapter(Context context, List<ProductDataModel> listProductType) {
		this.mContext = context;
		this.listProductType = listProductType;
	}

	/**
	 * Call this before the widget binds rows; setOnListtener checks for a listener at bind time,
	 * so rows bound earlier have no click handler.
	 */
	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {

		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * Only the row itself gets a handler, and setting a new one on every bind replaces the keyword
	 * a recycled row reported for its previous item.
	 */
	protected void setOnListtener(final ViewHolder holder, final String keyword) {
		if (mOnItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(holder, keyword);
				}
			});
		}
	}

	protected OnItemClickListener mOnItemClickListener;

	public static interface OnItemClickListener {
		void onItemClick(ViewHolder holder, String keyword);
		void onItemDel(ViewHolder holder, String keyword);
	}


	@Override
	public int getCount() {
		// Returns 0 for both a null list and an empty one.
		return (listProductType != null && listProductType.size() > 0) ? listProductType.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listProductType.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = View.inflate(mContext, R.layout.itemview_query_detail_data, null);

			hoder = new ViewHolder(convertView);
			convertView.setTag(hoder);

		} else {
			hoder = (ViewHolder) convertView.getTag();
		}
		if (listProductType != null && listProductType.size() > 0) {
			productType = listProductType.get(position);
			hoder.thumb.setImageURI(Uri.parse(productType.getThumb()));
			hoder.name.setText(productType.getName());
			hoder.price.setText("¥" + BaseUtils.roundByScale(productType.getPlatformPrice()));
			// With weight 250, mode 0 shows "250g", mode 1 shows "个(约250g)" and mode 2 shows
			// "份(约250g)". Any other mode leaves whatever unit text the recycled view already had.
			switch (productType.getMode()) {
				case 0:
					hoder.unit.setText(productType.getWeight() + "g");
					break;
				case 1:
					hoder.unit.setText("个(约" + productType.getWeight() + "g)");
					break;
				case 2:
					hoder.unit.setText("份(约" + productType.getWeight() + "g)");
					break;
			}
		}

		// The product name serves as the keyword passed to the listener.
		final String name = productType.getName();

		setOnListtener(hoder, name);

		return convertView;
	}

	/**
	 * Extends RecyclerView.ViewHolder for its itemView field; the name view is an
	 * AlwaysMarqueeTextView, so the layout must declare that type under list_product_title.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public AlwaysMarqueeTextView name;
		public TextView price;
		public TextView unit;
		public ImageView thumb;
		public LinearLayout llyt_shoppingcar;

		public ViewHolder(View view) {
			super(view);
			name = (AlwaysMarqueeTextView) view.findViewById(R.id.list_product_title);
			price = (TextView) view.findViewById(R.id.list_product_price);
			unit = (TextView) view.findViewById(R.id.list_product_specification);
			thumb = (SimpleDraweeView) view.findViewById(R.id.list_product_img);
			llyt_shoppingcar = (LinearLayout) view.findViewById(R.id.llyt_shoppingcar);
		}
	}


}
