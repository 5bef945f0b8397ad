/*
 * Backs a ListView of regions, where each row shows a name and, above it, an index character that
 * appears only on the first row of each run of equal indexes. Rows reuse recycled views through a
 * tag-stored holder. Tapping a row passes that region's id, as text, to the listener given at
 * construction.
 */
package com.calvolix.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhikaizhang.indexview.Util;

import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.RegionDataModel;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    private Context context;

    /**
     * Read directly on every call, so changes to this list show up only after the list view is
     * told its data changed.
     */
    private List<RegionDataModel> list;

    public CityAdapter(Context context, List<RegionDataModel> list,OnRegionDataModelListener  listener) {
        this.context = context;
        this.list = list;
        onRegionDataModelListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final RegionDataModel item = list.get(position);
        // A new view is inflated and its child views looked up once; the holder is stored as the
        // tag so recycled views can skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, null);
            viewHolder.indexTextView = (TextView) convertView.findViewById(R.id.index);
            viewHolder.tvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
            viewHolder.llyt_arrage = (LinearLayout) convertView.findViewById(R.id.llyt_arrage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        char index = Util.getIndex(item.getName());
        // Only the previous row is compared, so the list must be ordered so that equal indexes are
        // next to each other. For example, if Util.getIndex gives the same character for positions
        // 3 and 4, row 4 hides its header and only row 3 shows it; position 0 always shows its
        // header.
        if (position != 0 && Util.getIndex(list.get(position - 1).getName()) == index) {
            viewHolder.indexTextView.setVisibility(View.GONE);
        } else {
            viewHolder.indexTextView.setVisibility(View.VISIBLE);
            viewHolder.indexTextView.setText(String.valueOf(index));
        }

        viewHolder.tvCityName.setText(item.getName());

        // A new listener is set on every bind, replacing the one left by the item this recycled
        // view showed before, so each tap reports the item captured here.
        viewHolder.llyt_arrage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is turned into a String by concatenation with an empty string before it
                // is passed to choose.
                onRegionDataModelListener.choose(item.getId()+"");
            }
        });

        return convertView;
    }


    class ViewHolder {
        TextView indexTextView;
        TextView tvCityName;
        LinearLayout llyt_arrage;
    }


    /**
     * Set only in the constructor and called without a null check, so a listener must be supplied
     * for clicks to work.
     */
    OnRegionDataModelListener onRegionDataModelListener ;

    public  interface OnRegionDataModelListener {
        void choose(String cityname);
    }
}
