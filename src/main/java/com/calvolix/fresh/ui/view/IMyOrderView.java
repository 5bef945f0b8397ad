/*
 * Callbacks for an order list: a refresh request, or the orders of a type, or a failure.
 */
package com.calvolix.fresh.ui.view;

import com.jaydenxiao.common.base.BaseView;
import com.calvolix.fresh.entity.OrderListBean;

import java.util.List;

public interface IMyOrderView extends BaseView {

    void refreshOrderList();

    void getOrderByTypeSuccess(List<OrderListBean> data);

    void getOrderByTypeFailed();
}
