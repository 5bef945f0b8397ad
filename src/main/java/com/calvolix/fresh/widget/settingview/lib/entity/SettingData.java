package com.calvolix.fresh.widget.settingview.lib.entity;

import android.graphics.drawable.Drawable;

/**
 * What one row of a SettingView shows: icon, title, subtitle, the arrow on the right and, for a
 * switch row, whether it is on.
 */
public class SettingData {

    private Drawable drawable;
    private String title;
    private String subTitle;
    private boolean rightImgVisiable = true;
    private boolean checked;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isRightImgVisiable() {
        return rightImgVisiable;
    }

    public void setRightImgVisiable(boolean rightImgVisiable) {
        this.rightImgVisiable = rightImgVisiable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
