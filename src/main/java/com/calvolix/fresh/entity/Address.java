/*
 * Holds one address as a Realm object that is also Java-serializable: name, mobile, user, region
 * and area ids and names, point-of-interest text and a street address, a tag, default and deleted
 * flags, coordinates and a creation time. Callers use the ordinary getters and setters, while the
 * realmGet$ and realmSet$ methods fulfil AddressRealmProxyInterface. Both sets act directly on the
 * same fields. The public type field is the primary key. No method validates input or derives one
 * field from another.
 */
package com.calvolix.fresh.entity;

import io.realm.AddressRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;


public class Address extends RealmObject implements Serializable, AddressRealmProxyInterface {

    /**
     * Realm requires primary key values to be unique among stored Address objects, so type, not
     * the id string, is what tells two stored records apart. It is public and has no plain getter
     * or setter.
     */
    @PrimaryKey
    public int type;

    /**
     * Held as a String rather than a boolean, and it is the one private field that toString leaves
     * out.
     */
    private String isusable;
    private String areaName;
    /**
     * id is an ordinary String field with no uniqueness rule from Realm, unlike type.
     */
    private String id;
    private String name;
    private String mobile;
    private String userId;
    private String areaId;
    private String regionId;
    private String regionName;
    /**
     * poiAddr and address are separate strings, so setting one leaves the other unchanged.
     */
    private String poiAddr;
    private String address;
    /**
     * isDefault is an int, not a boolean, and nothing here limits it to particular values.
     */
    private int isDefault;
    private String tag;
    /**
     * Coordinates default to 0.0 when never set, which cannot be told apart from a real zero
     * reading.
     */
    private double lat;
    private double lng;
    /**
     * createTime is kept as text, and no parsing or format check happens anywhere here.
     */
    private String createTime;
    /**
     * deleted is an int flag; setting it only changes the field and removes nothing from storage.
     */
    private int deleted;

    /**
     * The plain getters and setters and the realmGet$ and realmSet$ methods read and write the
     * same fields, so on this class a value set through one is seen through the other.
     */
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

    /**
     * Prints sixteen fields but leaves out type and isusable, so two addresses that differ only
     * there produce the same text.
     */
    @Override
    public String toString() {
        // A null String field prints as the text null inside its quotes, for example name='null'.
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

    /**
     * Each proxy accessor just returns or assigns its field with no checks, so null Strings are
     * stored as given.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(String value) {
        this.userId = value;
    }

    @Override
    public String realmGet$regionId() {
        return regionId;
    }

    @Override
    public void realmSet$regionId(String value) {
        this.regionId = value;
    }

    @Override
    public String realmGet$regionName() {
        return regionName;
    }

    @Override
    public void realmSet$regionName(String value) {
        this.regionName = value;
    }

    @Override
    public String realmGet$areaId() {
        return areaId;
    }

    @Override
    public void realmSet$areaId(String value) {
        this.areaId = value;
    }

    @Override
    public String realmGet$areaName() {
        return areaName;
    }

    @Override
    public void realmSet$areaName(String value) {
        this.areaName = value;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String value) {
        this.address = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$mobile() {
        return mobile;
    }

    @Override
    public void realmSet$mobile(String value) {
        this.mobile = value;
    }

    /**
     * type is reachable only directly or through this pair, since no getType or setType exists.
     */
    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int value) {
        this.type = value;
    }

    @Override
    public int realmGet$isDefault() {
        return isDefault;
    }

    @Override
    public void realmSet$isDefault(int value) {
        this.isDefault = value;
    }

    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public void realmSet$tag(String value) {
        this.tag = value;
    }

    @Override
    public String realmGet$poiAddr() {
        return poiAddr;
    }

    @Override
    public void realmSet$poiAddr(String value) {
        this.poiAddr = value;
    }

    @Override
    public double realmGet$lng() {
        return lng;
    }

    @Override
    public void realmSet$lng(double value) {
        this.lng = value;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public void realmSet$lat(double value) {
        this.lat = value;
    }

    @Override
    public int realmGet$deleted() {
        return deleted;
    }

    @Override
    public void realmSet$deleted(int value) {
        this.deleted = value;
    }

    @Override
    public String realmGet$createTime() {
        return createTime;
    }

    @Override
    public void realmSet$createTime(String value) {
        this.createTime = value;
    }

    /**
     * With this pair, every one of the eighteen fields has a realmGet$ and realmSet$ method.
     */
    @Override
    public String realmGet$isusable() {
        return isusable;
    }

    @Override
    public void realmSet$isusable(String value) {
        this.isusable = value;
    }
}
