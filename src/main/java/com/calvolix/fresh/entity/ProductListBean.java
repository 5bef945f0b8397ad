/*
 * Pairs a list of ProductBean rows with one Promotion; both start null and change only through
 * their setters, with no check that the promotion's businessId matches the products.
 */
package com.calvolix.fresh.entity;

import java.util.List;

public class ProductListBean {

    private List<ProductBean> productBeanList;
    private Promotion promotion;

    public List<ProductBean> getProductBeanList() {
        return productBeanList;
    }

    public void setProductBeanList(List<ProductBean> productBeanList) {
        this.productBeanList = productBeanList;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }
}
