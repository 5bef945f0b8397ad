/*
 * Callbacks a firm-order screen implements to receive coupons, postage options, an address check
 * result, full-cut amounts and a submitted order with its cart id.
 */
package com.calvolix.fresh.ui.view;

import com.jaydenxiao.common.base.BaseView;
import com.calvolix.fresh.entity.Coupons;
import com.calvolix.fresh.entity.Order;
import com.calvolix.fresh.entity.Postage;

import java.util.ArrayList;
import java.util.List;

public interface IFirmOrderView extends BaseView {

    void initCoupon(List<Coupons> data);

    void initPostage(List<Postage> data);

    void isRightAdress(boolean b);

    void submitOrder(String cartId, ArrayList<Order> order);

    void getOrderFullCut(List<Double> data);
}
