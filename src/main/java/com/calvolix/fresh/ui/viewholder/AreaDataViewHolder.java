/*
 * Shows a whole list of areas as a single text row in item_area_data.
 */
package com.calvolix.fresh.ui.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.bean.AreaData;

import java.util.List;

/**
 * A group of areas, their names in one row.
 */
public class AreaDataViewHolder extends BaseViewHolder<List<AreaData.DataBean>> {

    private final TextView tvName;

    public AreaDataViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_area_data);
        tvName = $(R.id.tv_name);
    }

    @Override
    public void setData(List<AreaData.DataBean> data) {
        StringBuilder names = new StringBuilder();
        for (AreaData.DataBean area : data) {
            // The two-space gap goes only between names: [A, B, C] gives "A  B  C". An empty list
            // gives empty text.
            names.append(names.length() == 0 ? "" : "  ").append(area.getName());
        }
        tvName.setText(names);
    }
}
