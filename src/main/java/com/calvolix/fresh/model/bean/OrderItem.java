package com.calvolix.fresh.model.bean;

/**
 * A row of the old order list: one product of an order, with the shop's name and whether the
 * shop was reviewed.
 */
public class OrderItem extends OrderProduct {

    private String shopNam;
    private int isShopEvaluate;

    public String getShopNam() {
        return shopNam;
    }

    public void setShopNam(String shopNam) {
        this.shopNam = shopNam;
    }

    public int getIsShopEvaluate() {
        return isShopEvaluate;
    }

    public void setIsShopEvaluate(int isShopEvaluate) {
        this.isShopEvaluate = isShopEvaluate;
    }
}
