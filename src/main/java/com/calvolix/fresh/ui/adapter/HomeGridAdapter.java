/*
 * Binds home menu items to grid cells, setting the icon from the item's resource id and the label
 * from its name.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.HomeItem;

import java.util.List;

/**
 * 首页宫格: icon over label; clicks are handled by the GridView's item listener.
 */
public class HomeGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<HomeItem> mItems;

    public HomeGridAdapter(Context context, List<HomeItem> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        // A null item list gives an empty grid rather than an exception.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public HomeItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing cell is inflated. Reused cells are overwritten in full, because both
        // views are set on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_grid, parent, false);
        }
        HomeItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.home_grid_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.home_grid_name)).setText(item.getName());
        return convertView;
    }
}
