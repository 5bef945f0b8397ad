/*
 * Binds one report reason into a row with a check box. The box's state is read from a map of
 * reason id to chosen, and the caller shares that map with the holder. A tap only reports the
 * reason's id through check. The holder never writes to the map and reads it only in setData.
 */
package com.calvolix.fresh.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.bean.Report;

import java.util.HashMap;

/**
 * A report reason, ticked when the map says so; a click checks it.
 */
public class ReportListViewHolder extends BaseViewHolder<Report> {

    private final TextView tvName;
    private final CheckBox cbChoose;
    private final OnItemClickListener onItemClickListener;
    private final HashMap<String, Boolean> map;

    public ReportListViewHolder(ViewGroup parent, OnItemClickListener onItemClickListener, HashMap<String, Boolean> map) {
        super(parent, R.layout.item_report_list);
        this.onItemClickListener = onItemClickListener;
        this.map = map;
        tvName = $(R.id.tv_name);
        cbChoose = $(R.id.cb_choose);
    }

    @Override
    public void setData(final Report data) {
        tvName.setText(data.getName());
        // Boolean.TRUE.equals treats a missing id or a null value as unchecked; unboxing the
        // result of map.get directly would throw on null.
        cbChoose.setChecked(Boolean.TRUE.equals(map.get(data.getId())));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.check(data.getId());
            }
        });
    }

    public interface OnItemClickListener {
        void check(String id);
    }
}
