/*
 * Callbacks through which the home page receives banners, promotion covers, hot-sale pages
 * (isFirst marks the first page), express products and a hot-sale load error, plus requests and
 * results for location.
 */
package com.calvolix.fresh.ui.view;

import com.jaydenxiao.common.base.BaseView;
import com.uuch.adlibrary.bean.BannerEntity;
import com.calvolix.fresh.entity.ActivitysBean;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.PromotionCover;

import java.util.ArrayList;

public interface IHomePageView extends BaseView {

    void showBannerAndAdvance(ArrayList<BannerEntity> bannerData);

    void getHomePromotionCover(ArrayList<PromotionCover> promotionCoverList);

    void getHotSale(ArrayList<ActivitysBean> activitysBeans,
                    ArrayList<ProductBean> productBeans,
                    boolean isFirst);

    void getHotSaleMoreError();

    void getExpressDatas(ArrayList<ProductBean> productBeans);

    void getLocationPermission();

    void locatedSuccess();

    void locatedFailed();

    //该区域无货，请重新选择区域
    void settingAddressDialog();
}
