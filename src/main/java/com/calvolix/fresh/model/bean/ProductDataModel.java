/*
 * Holds one catalogue product: its own id, its category's id, the name, the thumbnail, the
 * platform price, and an integer mode and weight. Every value is stored and returned exactly as
 * set, with no checks.
 */
package com.calvolix.fresh.model.bean;

/**
 * A product of the old catalogue list.
 */
public class ProductDataModel {

    private String id;
    /**
     * Links the product to a category only by an equal id string; nothing here verifies that the
     * category exists.
     */
    private String categoryId;
    private String name;
    private String thumb;
    /**
     * A double, so the price carries binary rounding and needs formatting before display.
     */
    private double platformPrice;
    private int mode;
    /**
     * A plain int with no unit or range fixed in this class; it reads 0 when never set.
     */
    private int weight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public double getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(double platformPrice) {
        this.platformPrice = platformPrice;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
