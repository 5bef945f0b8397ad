/*
 * Holds one collected product: an id of its own, the product's id, the name, the thumbnail and the
 * platform price, each stored and returned unchanged.
 */
package com.calvolix.fresh.model.bean;

/**
 * A product the user has collected.
 */
public class CollectDataModel {

    /**
     * A value separate from productId; the class never derives one from the other.
     */
    private String id;
    private String productId;
    private String name;
    private String thumb;
    /**
     * A double, so the price carries binary rounding and needs formatting before display.
     */
    private double platformPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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
}
