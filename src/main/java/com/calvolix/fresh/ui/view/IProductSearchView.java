/*
 * Callbacks for product search: product lists arrive through getSimple and getUnSimple, and hot
 * products through getHot.
 */
package com.calvolix.fresh.ui.view;

import com.jaydenxiao.common.base.BaseView;
import com.calvolix.fresh.entity.HotProduct;
import com.calvolix.fresh.entity.ProductBean;

import java.util.ArrayList;
import java.util.List;

public interface IProductSearchView extends BaseView {

    void getSimple(List<ProductBean> results);

    void getUnSimple(List<ProductBean> results);

    void getHot(ArrayList<HotProduct> results);
}
