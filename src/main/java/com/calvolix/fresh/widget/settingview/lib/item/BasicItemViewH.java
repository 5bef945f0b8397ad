/*
 * Inflates the settings row layout into itself and keeps its icon, title, subtitle, arrow and
 * switch views for fillData to set. The base row shows the arrow as the SettingData says and
 * ignores switch listeners; subclasses change that through the protected views.
 */
package com.calvolix.fresh.widget.settingview.lib.item;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolix.fresh.R;
import com.calvolix.fresh.widget.settingview.lib.entity.SettingData;

/**
 * A settings row: icon, title, subtitle and an arrow on the right.
 */
public class BasicItemViewH extends LinearLayout {

    protected final ImageView icon;
    protected final TextView title;
    protected final TextView subTitle;
    protected final ImageView arrow;
    protected final CompoundButton switchButton;

    public BasicItemViewH(Context context) {
        super(context);
        // Inflated into this view itself, so the lookups below search its own children; an id
        // missing from that layout leaves its field null.
        inflate(context, R.layout.item_setting_view, this);
        icon = (ImageView) findViewById(R.id.iv_setting_icon);
        title = (TextView) findViewById(R.id.tv_setting_title);
        subTitle = (TextView) findViewById(R.id.tv_setting_subtitle);
        arrow = (ImageView) findViewById(R.id.iv_setting_arrow);
        switchButton = (CompoundButton) findViewById(R.id.sw_setting);
    }

    public void fillData(SettingData data) {
        icon.setImageDrawable(data.getDrawable());
        // A null drawable hides the icon so it takes no room.
        icon.setVisibility(data.getDrawable() == null ? View.GONE : View.VISIBLE);
        title.setText(data.getTitle());
        subTitle.setText(data.getSubTitle());
        arrow.setVisibility(data.isRightImgVisiable() ? View.VISIBLE : View.GONE);
    }

    /**
     * A switch row tells listener when its switch is turned; a plain row has none.
     */
    public void setOnSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
    }
}
