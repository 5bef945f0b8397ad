/*
 * Holds order-detail data: the coins that may be used, the postage, the product list, the postage
 * setting and the order itself. Accessors only, with no checks, so null lists or objects pass
 * through to callers.
 */
package com.calvolix.fresh.model.bean;

import java.util.List;

/**
 * 订单详情实体类
 */

public class OrderDetailDataModel {
    private  int maxCoin;//    可使用的鲜币。
    /**
     * This is kept as text, while PostageSetting holds its own postage amount as a double.
     */
    private  String postageMoney;//    运费
    private  List<OrderProduct> orderItems;//    商品列表
    private  PostageSetting postageSetting;//    运费设置
    private  SettleOrderItem userOrder;//    订单

    public String getPostageMoney() {
        return postageMoney;
    }

    public void setPostageMoney(String postageMoney) {
        this.postageMoney = postageMoney;
    }

    public PostageSetting getPostageSetting() {
        return postageSetting;
    }

    public void setPostageSetting(PostageSetting postageSetting) {
        this.postageSetting = postageSetting;
    }

    public int getMaxCoin() {
        return maxCoin;
    }

    public void setMaxCoin(int maxCoin) {
        this.maxCoin = maxCoin;
    }

    public SettleOrderItem getUserOrder() {
        return userOrder;
    }

    public void setUserOrder(SettleOrderItem userOrder) {
        this.userOrder = userOrder;
    }

    public List<OrderProduct> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderProduct> orderItems) {
        this.orderItems = orderItems;
    }
}
