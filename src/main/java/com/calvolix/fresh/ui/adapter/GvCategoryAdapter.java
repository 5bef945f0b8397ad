/*
 * Fills a GridView with category names and passes each tap to a listener set by the owner. Cells
 * are reused, and getView attaches a new click handler on each bind so the handler carries the
 * position now shown.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.VMCategory;

import java.util.ArrayList;

/**
 * 全部分类: the grid of the "more" pop-up; a tap reports the category's position, which is also
 * its page in the pager.
 */
public class GvCategoryAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<VMCategory> mDatas;
    /**
     * Optional: taps made before it is set, or while it is null, are ignored.
     */
    private onPopupWindowClickListener mListener;

    public interface onPopupWindowClickListener {
        void onItemClick(int position);
    }

    public GvCategoryAdapter(Context context, ArrayList<VMCategory> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnPopupWindowClickListener(onPopupWindowClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public VMCategory getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_grid, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.category_grid_name);
        name.setText(getItem(position).getName());
        // Set anew on every bind, because a reused cell would otherwise report its former
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
