/*
 * Mutable per-business order holder: cart item, amounts, coupon, coins, remark and timing.
 * couponId and remark start as empty strings, and finalPrice is never computed here.
 */
package com.calvolix.fresh.entity;


public class FirmOrder {

    public ShoppingCarItem shoppingCarItem;

    public String businessId;

    public double productMoney;

    public double postage;

    public double couponMoney;

    public double fullCut;

    public int coin;

    public double coinMoney;

    public double finalPrice;

    public boolean isExpand = false;

    public String couponId = "";

    public String remark = "";

    public Coupons coupons;

    public int isToday;

    public long times;
}
