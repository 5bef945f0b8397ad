/*
 * Binds hot products to grid cells that show their names, and reports the product id of a tapped
 * cell to the listener given at construction. The listener is fixed for the adapter's life and may
 * be null, in which case taps do nothing.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.HotProduct;

import java.util.ArrayList;

/**
 * 热门搜索: one cell per hot product name; a tap hands on the product id.
 */
public class HotGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final OnCustomItemClickListener mListener;
    private final ArrayList<HotProduct> mDatas;

    public interface OnCustomItemClickListener {
        void onCustomItemClk(String productId);
    }

    public HotGridAdapter(Context context, OnCustomItemClickListener listener, ArrayList<HotProduct> datas) {
        this.mContext = context;
        this.mListener = listener;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public HotProduct getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_grid, parent, false);
        }
        // Captured as final for the click handler below. The handler is replaced on each bind, so
        // a reused view reports the product it shows now.
        final HotProduct product = getItem(position);
        ((TextView) convertView.findViewById(R.id.hot_grid_name)).setText(product.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCustomItemClk(product.getId());
                }
            }
        });
        return convertView;
    }
}
