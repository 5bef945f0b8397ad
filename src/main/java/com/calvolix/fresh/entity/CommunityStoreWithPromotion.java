/*
 * Serializable bundle of a distance, one CommunityStore, and lists of promotions and products that
 * are filled either by replacing a list or by appending items.
 */
package com.calvolix.fresh.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class CommunityStoreWithPromotion implements Serializable{

    private double distance;

    private CommunityStore cs;

    /**
     * Both lists start empty, so the add methods work without a setter call. After a setter is
     * passed null, the next add throws NullPointerException.
     */
    private List<Promotion> promotionList = new ArrayList<>();

    private List<ProductBean> productList = new ArrayList<>();

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public CommunityStore getCs() {
        return cs;
    }

    public void setCs(CommunityStore cs) {
        this.cs = cs;
    }

    public List<Promotion> getPromotionList() {
        return promotionList;
    }

    /**
     * Keeps the caller's list itself, so later adds also change that list.
     */
    public void setProductList(List<ProductBean> productList) {
        this.productList = productList;
    }

    public List<ProductBean> getProductList() {
        return productList;
    }

    public void addProduct(ProductBean productBean) {
        this.productList.add(productBean);
    }

    public void setPromotionList(List<Promotion> promotionList) {
        this.promotionList = promotionList;
    }

    public void addPromotion(Promotion promotion) {
        this.promotionList.add(promotion);
    }
}
