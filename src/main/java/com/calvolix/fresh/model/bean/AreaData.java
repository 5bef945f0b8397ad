package com.calvolix.fresh.model.bean;

import com.calvolix.fresh.entity.Area;

import java.util.List;

/**
 * The areas served, in groups (one row of the area list each).
 */
public class AreaData {

    private List<List<DataBean>> data;

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    /**
     * An area of a group: the fields of entity.Area.
     */
    public static class DataBean extends Area {
    }
}
