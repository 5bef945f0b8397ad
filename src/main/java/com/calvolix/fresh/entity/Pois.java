/*
 * A place result: id, title, address, category, float coordinates, and a distance kept as text.
 */
package com.calvolix.fresh.entity;

public class Pois {

    private String id;
    private String title;
    private String address;
    private String category;
    /**
     * As floats, lat and lng lose precision; near 116 two neighbouring float values are about
     * 0.0000076 apart.
     */
    private float lat;
    private float lng;
    /**
     * Kept as a String, and its accessors keep the leading underscore in their names.
     */
    private String _distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLng() {
        return lng;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public String get_distance() {
        return _distance;
    }

    public void set_distance(String _distance) {
        this._distance = _distance;
    }
}
