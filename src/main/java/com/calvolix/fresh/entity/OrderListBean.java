/*
 * A Serializable wrapper of an Order list plus a public isExpand flag.
 */
package com.calvolix.fresh.entity;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {

    private List<Order> orderList;

    /**
     * Public and without accessors; starts false.
     */
    public boolean isExpand;

    public List<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }
}
