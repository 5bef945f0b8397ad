/*
 * A store record that can be serialized: identity and display fields, two int counters, a shop
 * type and a coordinate pair.
 */
package com.calvolix.fresh.entity;

import java.io.Serializable;

/**
 * Being Serializable lets a whole instance go into a Bundle with putSerializable.
 */
public class CommunityStore implements Serializable {

    private String id;
    private String name;
    private String logo;
    private String major;
    /**
     * Like total, an int that reads as 0 when it was never set.
     */
    private int star;
    private int total;
    /**
     * An int code whose values this class does not interpret.
     */
    private int shopType;
    /**
     * lat and lng are doubles, unlike the floats in Pois, so copying values from Pois widens them
     * and copying back needs a cast.
     */
    private double lat;
    private double lng;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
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
}
