package com.calvolix.fresh.model.bean;

import java.util.List;

/**
 * The rows of one order in the old order list (rows of an order share its id).
 */
public class CustomOrderItem {

    private List<OrderItem> orderItemList;

    public List<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }
}
