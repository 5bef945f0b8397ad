/*
 * Lists coupons for the current area in a refreshable, paged list grouped by shop, and lets the
 * user claim one. initView builds a CouponsCenterAdapter whose claim action calls getCoupon, then
 * loads the first page. onRefresh and onLoadMore set the adapter's refresh flag and call
 * getHomeCouponList, whose callback reads that flag to replace or append. dealData groups each
 * page separately, so a shop whose coupons span two pages appears as two groups.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.Coupons;
import com.calvolix.fresh.entity.CouponsListBean;
import com.calvolix.fresh.ui.adapter.CouponsCenterAdapter;
import com.calvolix.fresh.ui.custom.CouponsCenterView;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述:首页优惠券
 */
public class HomeCouponsActivity extends BaseAppActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Next page to request. It is reset to 1 on refresh and raised by one after each response with
     * code 0.
     */
    private int mStartPage = 1;
    /**
     * Sent as a string in the list request and passed to the adapter.
     */
    private int type = 0;
    private CouponsCenterAdapter mAdapter = null;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_recyleview_header;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 首页领券中心
     *
     */
    public void getHomeCouponList() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        // The stored user's token and the area id are read from realm at the time of each request.
        Call<ResponseBody> request = Api.getDefault(HostType.USER_HTTP_HOST).getHomeCouponList(BaseUtils.readLocalUser(realm).getToken(),
                BaseUtils.getAreaId(realm),
                type+"", mStartPage, 10);
        request.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);

                    if (code == 0) {
                        String result = json.getJSONObject("jsonData").getString("data");
                        ArrayList<Coupons> couponList = JSON.parseObject(result, new TypeReference<ArrayList<Coupons>>() {});
                        mStartPage = mStartPage + 1;
                        if (mAdapter.getPageBean().isRefresh()) {
                            irc.setRefreshing(false);
                            mAdapter.clear();
                            if (couponList == null || couponList.size() == 0) {
                                //显示空页面
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else {
                                mAdapter.addAll(dealData(couponList));
                            }
                        } else {
                            if (couponList != null && couponList.size() > 0) {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                // Load-more appends without clearing, because dealData groups only
                                // the page it is given.
                                mAdapter.addAll(dealData(couponList));
                            } else {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        }
                    } else {
                        // A non-zero code resets both the refresh indicator and the footer,
                        // whichever load was running, and shows the server message.
                        irc.setRefreshing(false);
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        loadedTip.setTips(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors, including a missing field, reuse onFailure's handling, which
                    // shows the error state without any message text.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                irc.setRefreshing(false);
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            }
        });
    }

    /**
     * Groups coupons by shop id in first-appearance order; for example, shops [A, B, A] give [[A1,
     * A2], [B1]]. The inner loop collects every later coupon of the same shop at once, and contain
     * skips shops that are already grouped. Each call returns a new list.
     */
    public List<CouponsListBean> dealData(List<Coupons> orderDataModels) {
        List<CouponsListBean> productListBeanList = new ArrayList<>();
        //按商户分组
        for (int i = 0; i < orderDataModels.size(); i++) {
            String orderId = orderDataModels.get(i).getBusinessId(); //商户Id

            boolean isContain = contain(productListBeanList, orderId);
            if (!isContain) {

                List<Coupons> orderItemList = new ArrayList<>();
                Coupons currentOrderItem = orderDataModels.get(i);
                orderItemList.add(currentOrderItem);

                //添加同一商户的优惠券
                for (int j = i + 1; j < orderDataModels.size(); j++) {
                    String orderId_ = orderDataModels.get(j).getBusinessId();
                    if (orderId.equals(orderId_)) {
                        orderItemList.add(orderDataModels.get(j));
                    }
                }

                CouponsListBean customOrderItem = new CouponsListBean();

                customOrderItem.setCouponsBeanList(orderItemList);
                productListBeanList.add(customOrderItem);

            }
        }

        return productListBeanList;
    }

    /**
     * True when some group's first coupon has the given shop id; each group built by dealData
     * starts with one coupon, so get(0) is valid.
     */
    private boolean contain(List<CouponsListBean> productListBeanList, String orderId) {
        boolean result = false;
        for (int i = 0; i < productListBeanList.size(); i++) {
            String businessId = productListBeanList.get(i).getCouponsBeanList().get(0).getBusinessId();
            if (orderId.equals(businessId)) {
                return true;
            }
        }
        return result;
    }

    /**
     * Claims the coupon with the given id using the stored token; a progress dialog stays up until
     * either callback runs.
     */
    public void getCoupon(String id){
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).getCoupons(BaseUtils.readLocalUser(realm).getToken(), id)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Stopped before parsing, so an exception below still leaves the dialog
                        // closed.
                        stopProgressDialog();
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");

                            if (code == 0) {
                                showShortToast("领取成功");
                                // Reloads from page 1 so the list reflects the claimed coupon.
                                onRefresh();
                            } else {
                                showShortToast(msg);
                            }
                        } catch (Exception e) {
                            // A parse failure here is only printed, and no toast is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        stopProgressDialog();
                    }
                });
    }

    @Override
    public void initView() {
        ntb.setTitleText("领券中心");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        mAdapter = new CouponsCenterAdapter(mContext, R.layout.item_coupons_center, type, new CouponsCenterView.OnCouponsActionListener() {
            @Override
            public void getCoupons(String couponId) {
                getCoupon(couponId);
            }

            // Using a coupon does nothing on this screen.
            @Override
            public void useCoupons(String couponId, String businessId) {

            }
        });
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        if (mAdapter.getSize() <= 0) {
            mStartPage=1;
            getHomeCouponList();
        }
    }


    @Override
    public void onRefresh() {
        // Set before the request because the callback reads it to choose clearing and replacing
        // over appending.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        getHomeCouponList();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // mStartPage is left as it is, since the last successful response already advanced it.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getHomeCouponList();
    }
}
