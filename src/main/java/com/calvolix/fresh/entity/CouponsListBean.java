/*
 * Holds a Coupons list that starts empty. addCouponsBean appends to the current list, which after
 * setCouponsBeanList is the caller's own list.
 */
package com.calvolix.fresh.entity;

import java.util.ArrayList;
import java.util.List;


public class CouponsListBean {

   private List<Coupons> couponsBeanList = new ArrayList<>();

    public List<Coupons> getCouponsBeanList() {
        return couponsBeanList;
    }

    public void setCouponsBeanList(List<Coupons> couponsBeanList) {
        this.couponsBeanList = couponsBeanList;
    }

    public void addCouponsBean(Coupons couponsBean) {
        this.couponsBeanList.add(couponsBean);
    }
}
