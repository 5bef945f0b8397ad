package com.calvolix.fresh.widget.settingview.lib.entity;

import com.calvolix.fresh.widget.settingview.lib.item.BasicItemViewH;

/**
 * One row of a SettingView: its data and the view that shows it.
 */
public class SettingViewItemData {

    private SettingData data;
    private BasicItemViewH itemView;

    public SettingData getData() {
        return data;
    }

    public void setData(SettingData data) {
        this.data = data;
    }

    public BasicItemViewH getItemView() {
        return itemView;
    }

    public void setItemView(BasicItemViewH itemView) {
        this.itemView = itemView;
    }
}
