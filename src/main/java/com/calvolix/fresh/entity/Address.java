package com.calvolix.fresh.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;


/**
 * Stored as a Realm object and also Serializable, so every field below is part of both the Realm
 * schema and the serialized form. Renaming or retyping a field changes both.
 */
public class Address extends RealmObject implements Serializable {

    /**
     * The primary key is type, not id. Realm stores at most one address per type value, so saving
     * a second address with the same type replaces or conflicts with the first.
     */
    @PrimaryKey
    public int type;

    /**
     * isusable is a String, while isDefault and deleted are ints. Keep these types when mapping
     * incoming data.
     */
    private String isusable;
    private String areaName;
    private String id;
    private String name;
    private String mobile;
    private String userId;
    private String areaId;
    private String regionId;
    private String regionName;
    private String poiAddr;
    private String address;
    private int isDefault;
    private String tag;
    /**
     * lat and lng default to 0.0 when never set. 0.0 is a real coordinate, not a "missing" marker.
     */
    private double lat;
    private double lng;
    private String createTime;
    private int deleted;

    public String getIsusable() {
        return isusable;
    }

    public void setIsusable(String isusable) {
        this.isusable = isusable;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getPoiAddr() {
        return poiAddr;
    }

    public void setPoiAddr(String poiAddr) {
        this.poiAddr = poiAddr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    @Override
    public String toString() {
        // Leaves out type and isusable, so two addresses that differ only in those fields print
        // the same.
        return "Address{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", userId='" + userId + '\'' +
                ", areaId='" + areaId + '\'' +
                ", regionId='" + regionId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", regionName='" + regionName + '\'' +
                ", poiAddr='" + poiAddr + '\'' +
                ", address='" + address + '\'' +
                ", isDefault=" + isDefault +
                ", tag='" + tag + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", createTime='" + createTime + '\'' +
                ", deleted=" + deleted +
                '}';
    }
}
