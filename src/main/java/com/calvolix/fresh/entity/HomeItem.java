package com.calvolix.fresh.entity;

/**
 * One tile of the home grid: its label and its icon resource.
 */
public class HomeItem {

    private String name;
    private int icon;

    public HomeItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
