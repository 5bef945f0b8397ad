/*
 * Fills a vertical LinearLayout with one row view per SettingViewItemData, in list order. For each
 * entry setAdapter fills the row's view from its SettingData and wires click and switch callbacks
 * that report the row's position in the list. The callbacks read the listener fields when an event
 * happens, so listeners may be set before or after setAdapter.
 */
package com.calvolix.fresh.widget.settingview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.calvolix.fresh.widget.settingview.lib.entity.SettingViewItemData;
import com.calvolix.fresh.widget.settingview.lib.item.BasicItemViewH;

import java.util.List;

/**
 * A group of settings rows, one per item, in the list's order; clicks and switches are told with
 * the row's index.
 */
public class SettingView extends LinearLayout {

    private onSettingViewItemClickListener itemClickListener;
    private onSettingViewItemSwitchListener itemSwitchListener;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(List<SettingViewItemData> list) {
        // Rows are appended without clearing earlier ones; a row view already in this layout is
        // moved to the end.
        for (int i = 0; i < list.size(); i++) {
            // A final copy of i, captured by the listeners below.
            final int index = i;
            BasicItemViewH itemView = list.get(i).getItemView();
            itemView.fillData(list.get(i).getData());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index);
                    }
                }
            });
            // The base row ignores this listener; SwitchItemView passes it on to its switch.
            itemView.setOnSwitchListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (itemSwitchListener != null) {
                        itemSwitchListener.onSwitchChanged(index, isChecked);
                    }
                }
            });
            // A view can have only one parent, so a row still attached elsewhere is detached
            // first; the cast assumes that parent is a LinearLayout.
            if (itemView.getParent() != null) {
                ((LinearLayout) itemView.getParent()).removeView(itemView);
            }
            addView(itemView);
        }
    }

    public void setAdapter2(List<SettingViewItemData> list) {
        setAdapter(list);
    }

    public void setOnSettingViewItemClickListener(onSettingViewItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnSettingViewItemSwitchListener(onSettingViewItemSwitchListener listener) {
        itemSwitchListener = listener;
    }

    public interface onSettingViewItemClickListener {
        void onItemClick(int index);
    }

    public interface onSettingViewItemSwitchListener {
        void onSwitchChanged(int index, boolean isChecked);
    }
}
