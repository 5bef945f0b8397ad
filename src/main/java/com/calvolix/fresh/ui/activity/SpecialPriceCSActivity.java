/*
 * Shows a paged, pull-to-refresh list of discounted products for the user's current area. initView
 * builds the adapter and listeners and loads the first page if the list is empty. A refresh resets
 * to page 1 and marks the adapter's page state as a refresh, while load-more keeps the current
 * page and marks it as not a refresh. initData then uses that flag to decide whether a response
 * replaces the list or is appended to it. Each response is grouped by business id into one row per
 * business before it reaches the adapter.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.ProductListBean;
import com.calvolix.fresh.ui.adapter.DiscountAdapter;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecialPriceCSActivity extends BaseAppActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * The next page to request; it goes back to 1 on refresh and moves up after each successful
     * response.
     */
    private int mStartPage = 1;
    private CommonRecycleViewAdapter mAdapter = null;
    /**
     * Passed unchanged to DiscountAdapter as its display type.
     */
    private int type = 0;

    /**
     * Requests pages of 10 items from mStartPage. The adapter must already exist, since both
     * callbacks read its refresh flag.
     */
    public void initData(String areaId){
        Api.getDefault(HostType.USER_HTTP_HOST).getSpecialProduct(areaId,mStartPage,10).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr=response.body().string();
                    JSONObject response_json=new JSONObject(responseStr);
                    response_json.getString("message");
                    int code=response_json.getInt("code");
                    // The loading indicator is finished before the code is checked, so an error or
                    // empty state set below replaces it.
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    if (code == 0) {
                        String result = response_json.getJSONObject("jsonData").getString("data");
                        List<ProductBean> productList = JSON.parseObject(result,new TypeReference<ArrayList<ProductBean>>(){});
                        // The page moves up on any successful response, even an empty one.
                        mStartPage += 1;
                        // On refresh the old rows are cleared first; an empty first page shows the
                        // empty state instead.
                        if (mAdapter.getPageBean().isRefresh()) {
                            irc.setRefreshing(false);
                            mAdapter.clear();
                            if (productList==null||productList.size() == 0){
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            }else {
                                mAdapter.addAll(dealData(productList));
                            }
                        } else {
                            // During load-more, an empty page shows the end-of-list footer instead
                            // of adding rows.
                            if(productList != null && productList.size() > 0){
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                mAdapter.addAll(dealData(productList));
                            }else {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        }

                    }else {
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures go through the same path as network failures, so the user
                    // sees an error state either way.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed refresh shows the error tip, which offers a reload; a failed load-more
                // only shows the footer error.
                if (mAdapter.getPageBean().isRefresh()) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    irc.setRefreshing(false);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                }
            }
        });
    }

    /**
     * Groups products by business id, keeping the order in which each id first appears; for
     * example, ids A, B, A, C give the rows [A, A], [B] and [C]. Grouping covers one response
     * only, so the same business on two pages gives two rows. This takes quadratic time in the
     * page size.
     */
    public List<ProductListBean> dealData(List<ProductBean> orderDataModels) {
        List<ProductListBean> productListBeanList = new ArrayList<>();
        for (int i = 0; i < orderDataModels.size(); i++) {
            String businessId = orderDataModels.get(i).getBusinessId();

            // Ids that already have a group are skipped, because their products were gathered when
            // the id was first seen.
            if (!contain(productListBeanList, businessId)) {
                List<ProductBean> orderItemList = new ArrayList<>();
                ProductBean currentOrderItem = orderDataModels.get(i);
                orderItemList.add(currentOrderItem);

                for (int j = i + 1; j < orderDataModels.size(); j++) {
                    String otherBusinessId = orderDataModels.get(j).getBusinessId();
                    if (businessId.equals(otherBusinessId)) {
                        orderItemList.add(orderDataModels.get(j));
                    }
                }
                ProductListBean customOrderItem = new ProductListBean();
                customOrderItem.setProductBeanList(orderItemList);
                productListBeanList.add(customOrderItem);
            }
        }

        return productListBeanList;
    }

    /**
     * Compares against the first product of each group, which always exists, since dealData
     * creates every group with one item. businessId must not be null, because equals is called on
     * it.
     */
    private boolean contain(List<ProductListBean> productListBeanList,String businessId){
        boolean found = false;
        for (int i = 0;i < productListBeanList.size();i++){
            String otherBusinessId = productListBeanList.get(i).getProductBeanList().get(0).getBusinessId();
            if(businessId.equals(otherBusinessId)){
                found = true;
                return found;
            }
        }

        return found;
    }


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

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // Falls back to a fixed title when the intent supplies none or an empty one.
        if(TextUtils.isEmpty(title)){
            ntb.setTitleText("特价列表");
        }else {
            ntb.setTitleText(title);
        }

        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        mAdapter = new DiscountAdapter(mContext, R.layout.item_discount, type);
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        // A reload from the error or empty tip acts as a full refresh.
        loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                onRefresh();
            }
        });

        // Loads only when the adapter is empty, starting from page 1.
        if (mAdapter.getSize() <= 0){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            mStartPage = 1;
            initData(BaseUtils.getAreaId(realm));
        }
    }

    @Override
    public void onRefresh() {
        // Sets the refresh flag before the request, because the response handler reads it to
        // decide whether to clear the list.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        initData(BaseUtils.getAreaId(realm));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Leaves mStartPage alone, so the request asks for the page after the last one loaded.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initData(BaseUtils.getAreaId(realm));
    }
}
