package com.calvolix.fresh.model.bean;

/**
 * The user's current area: the one of the default delivery address (kept by utils' saveCurrentArea).
 */
public class AreaDataModel {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
