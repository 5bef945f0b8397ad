/*
 * Lists places in a ListView, each row showing a place's title and address, and hands the tapped
 * place and its position to the listener given at construction. changeData swaps the whole list
 * and redraws.
 */
package com.calvolix.fresh.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.Pois;

import java.util.ArrayList;

/**
 * 附近地点: one row per place (name over address); a tap hands the place back.
 */
public class LocationAdddressAdapter extends BaseAdapter {

    private final Activity mActivity;
    /**
     * Not final because changeData replaces it. The adapter holds the list reference it is given.
     */
    private ArrayList<Pois> mDatas;
    private final OnItemClickListener mListener;

    public interface OnItemClickListener {
        void itemClick(Pois pois, int position);
    }

    public LocationAdddressAdapter(Activity activity, ArrayList<Pois> datas, OnItemClickListener listener) {
        this.mActivity = activity;
        this.mDatas = datas;
        this.mListener = listener;
    }

    /**
     * Shows the given places instead of the current ones.
     */
    public void changeData(ArrayList<Pois> datas) {
        // Any list is accepted, and null shows an empty list through getCount.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Pois getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_location_address, null);
        }
        final Pois pois = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(pois.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(pois.getAddress());
        // Set anew on every bind, so a reused row reports its current place and position, not the
        // ones it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.itemClick(pois, position);
                }
            }
        });
        return convertView;
    }
}
