/*
 * Backs a grid or list widget of ProductDataModel items, showing each one's image, name, price and
 * a unit line chosen by its mode. Rows reuse recycled views through a tag-stored holder. When a
 * click listener has been set, each bind attaches two handlers: one for the whole row and one for
 * the cart area. Both report the row's id and category id, and the cart handler also sends a
 * quantity.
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

import java.util.List;

public class ProductGridViewAdapter extends BaseAdapter {

	private List<ProductDataModel> listProductType;
	private Context mContext;
	/**
	 * Holds the item bound most recently; getView overwrites it on each call before reading it for
	 * the click data.
	 */
	private ProductDataModel productType;
	/**
	 * Also reassigned on every getView call, so it points only at the holder of the row bound
	 * last.
	 */
	private ViewHolder hoder;

	public ProductGridViewAdapter(Context context, List<ProductDataModel> listProductType) {
		this.mContext = context;
		this.listProductType = listProductType;
	}

	/**
	 * Set this before the widget binds rows: setOnListtener checks the listener at bind time, so
	 * rows already bound keep no click handlers until they are bound again.
	 */
	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {

		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * Does nothing when no listener is set. Otherwise it replaces both click handlers on the
	 * holder's views, so a recycled row reports only the item it now shows.
	 */
	protected void setOnListtener(final ViewHolder holder, final String shopId, final String categoryId, final int num) {
		if (mOnItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(holder, shopId,categoryId);
				}
			});
			holder.llyt_shoppingcar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemJiaClick(holder,shopId,categoryId,num);
				}
			});
		}
	}

	protected OnItemClickListener mOnItemClickListener;

	public static interface OnItemClickListener {
		void onItemClick(ViewHolder holder, String shopId,String categoryId);
		void onItemJiaClick(ViewHolder holder, String shopId,String categoryId,int num);
	}


	@Override
	public int getCount() {
		// Returns 0 for both a null list and an empty one, so the widget asks for no rows in
		// either case.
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

			convertView = View.inflate(mContext, R.layout.itemview_listproduct_content, null);

			hoder = new ViewHolder(convertView);
			convertView.setTag(hoder);

		} else {
			hoder = (ViewHolder) convertView.getTag();
		}
		if (listProductType != null && listProductType.size() > 0) {
			productType = listProductType.get(position);
			// The thumb string is parsed as a Uri and loaded into a SimpleDraweeView, which is
			// cast to an ImageView in the holder.
			hoder.thumb.setImageURI(Uri.parse(productType.getThumb()));
			hoder.name.setText(productType.getName());
			hoder.price.setText("¥" + BaseUtils.roundByScale(productType.getPlatformPrice()));
			// Mode 1 shows the rounded price per piece, mode 2 the rounded price per jin, and mode
			// 0 the weight per portion. For example, mode 0 with weight 500 shows "500g/份". Any
			// other mode leaves whatever unit text the recycled view already had.
			switch (productType.getMode()) {
				case 1:
					hoder.unit.setText(BaseUtils.roundByScale(productType.getPlatformPrice())+"元/个");
					break;
				case 2:
					hoder.unit.setText(BaseUtils.roundByScale(productType.getPlatformPrice())+"元/斤");
					break;
				case 0:
					hoder.unit.setText(productType.getWeight()+"g/份");
					break;
			}
		}

		final String shopId = productType.getId();

		final String categoryId = productType.getCategoryId();

		// The quantity reported by the cart handler is always 1 for this adapter.
		final int num = 1;

		setOnListtener(hoder, shopId, categoryId, num);

		return convertView;
	}

	/**
	 * Extends RecyclerView.ViewHolder only to get its itemView field; this adapter does not use a
	 * RecyclerView.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView name;
		public TextView price;
		public TextView unit;
		public ImageView thumb;
		public LinearLayout llyt_shoppingcar;

		public ViewHolder(View view) {
			super(view);
			name = (TextView) view.findViewById(R.id.list_product_title);
			price = (TextView) view.findViewById(R.id.list_product_price);
			unit = (TextView) view.findViewById(R.id.list_product_specification);
			thumb = (SimpleDraweeView) view.findViewById(R.id.list_product_img);
			llyt_shoppingcar = (LinearLayout) view.findViewById(R.id.llyt_shoppingcar);
		}
	}


}
