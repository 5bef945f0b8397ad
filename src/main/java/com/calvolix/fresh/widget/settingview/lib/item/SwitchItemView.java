/*
 * A settings row that hides the arrow, shows the switch set from the data's checked flag, and
 * passes switch changes to the given listener.
 */
package com.calvolix.fresh.widget.settingview.lib.item;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.calvolix.fresh.widget.settingview.lib.entity.SettingData;

/**
 * A settings row with a switch in place of the arrow.
 */
public class SwitchItemView extends BasicItemViewH {

    public SwitchItemView(Context context) {
        super(context);
    }

    @Override
    public void fillData(SettingData data) {
        super.fillData(data);
        arrow.setVisibility(View.GONE);
        switchButton.setVisibility(View.VISIBLE);
        // SettingView calls fillData before setting the listener, so this initial state is not
        // reported; a listener already attached would hear a change made here.
        switchButton.setChecked(data.isChecked());
    }

    @Override
    public void setOnSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }
}
