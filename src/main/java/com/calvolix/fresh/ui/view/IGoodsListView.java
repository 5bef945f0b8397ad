/*
 * Callbacks for a goods list screen: a product page with its activities, category banners, and
 * signals for empty data, a finished refresh and a failure.
 */
package com.calvolix.fresh.ui.view;

import com.jaydenxiao.common.base.BaseView;
import com.calvolix.fresh.entity.ActivitysBean;
import com.calvolix.fresh.entity.CategoryBannerBean;
import com.calvolix.fresh.entity.ProductBean;

import java.util.ArrayList;

public interface IGoodsListView extends BaseView {

    void getProductList(ArrayList<ProductBean> results,ArrayList<ActivitysBean> activitysBeans);

    void getBanner(ArrayList<CategoryBannerBean> results);

    void dataEmpty();

    void refreshFinish();

    void fail();
}
