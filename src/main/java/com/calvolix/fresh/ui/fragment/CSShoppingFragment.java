/*
 * Lists the community stores in the current area in pages of 10, attaching each store's promotions
 * and products by business id. After a non-empty page is shown, it asks a map service for the
 * driving distance from the saved location to every store on that page. It then feeds the same
 * stores, now carrying distances, back through the page-handling logic. Pull-to-refresh resets
 * paging to the first page. mStartPage and the adapter page bean's refresh flag decide whether a
 * result replaces or extends the list, both in the list callback and in the distance callback.
 */
package com.calvolix.fresh.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.orhanobut.logger.Logger;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.CommunityStore;
import com.calvolix.fresh.entity.CommunityStoreWithPromotion;
import com.calvolix.fresh.entity.Distant;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.Promotion;
import com.calvolix.fresh.ui.activity.ShopActivity;
import com.calvolix.fresh.ui.adapter.ShopAdapter;
import com.calvolix.fresh.ui.custom.RecycleViewDivider;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CSShoppingFragment extends BaseAppFragment implements OnRefreshListener {

    /**
     * Page number sent with the next list request. It is reset to 1 by onRefresh and initView.
     */
    private int mStartPage = 1;

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;


    private ShopAdapter mAdapter = null;

    /**
     * Key passed as the last argument of every distance request. It is public and static, so every
     * instance shares one value.
     */
    public static String app_id = "YOUR_APP_ID"; // 开发密钥

    public static CSShoppingFragment newInstance() {
        CSShoppingFragment fragment = new CSShoppingFragment();
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Logger.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_recyleview;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // A row click opens ShopActivity with the store's id under "businessId".
        mAdapter = new ShopAdapter(mContext, R.layout.item_shop, new ShopAdapter.OnItemClickListener() {
            @Override
            public void itemClick(CommunityStoreWithPromotion store) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("businessId", store.getCs().getId());
                startActivity(ShopActivity.class, bundle);
            }
        });
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.addItemDecoration(new RecycleViewDivider(mContext, 1, UIUtils.px2dp(mContext, 20), Color.rgb(245, 245, 245)));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        // Load-more is off, so new pages reach the list through the refresh path.
        irc.setLoadMoreEnabled(false);
        if (mAdapter.getSize() <= 0) {
            mStartPage = 1;
            initData();
        }
    }

    /**
     * Requests page mStartPage of 10 stores for the saved area. Unlike the followed list, this
     * request carries no user token.
     */
    public void initData() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        Api.getDefault(HostType.USER_HTTP_HOST).getCSList(BaseUtils.getAreaId(realm), mStartPage, 10)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);

                            if (code == 0) {
                                JSONObject jsonResult = json.getJSONObject("jsonData");
                                // "stores" and "activity" are required. A missing key throws
                                // JSONException, which the catch handles like a failed call.
                                String resultCS = json.getJSONObject("jsonData").getString("stores");
                                String resultPromotion = json.getJSONObject("jsonData").getString("activity");
                                ArrayList<ProductBean> productList = new ArrayList<>();
                                // "products" is optional. When it is absent, no store receives any
                                // products.
                                if (jsonResult.has("products")) {
                                    String resultProduct = json.getJSONObject("jsonData").getString("products");
                                    productList = JSON.parseObject(resultProduct, new TypeReference<ArrayList<ProductBean>>() {
                                    });
                                }
                                ArrayList<CommunityStore> communityStoreList = JSON.parseObject(resultCS, new TypeReference<ArrayList<CommunityStore>>() {
                                });
                                ArrayList<Promotion> promotionList = JSON.parseObject(resultPromotion, new TypeReference<ArrayList<Promotion>>() {
                                });
                                // Joins promotions and products onto each store, keeping the
                                // server's order of stores.
                                List<CommunityStoreWithPromotion> communityStoreWithPromotionList = dealData(communityStoreList, promotionList, productList);

                                // Advances the page on each reply with code 0, before any distance
                                // reply comes back.
                                mStartPage++;
                                if (mAdapter.getPageBean().isRefresh()) {
                                    irc.setRefreshing(false);
                                    mAdapter.clear();
                                    // An empty refresh clears the adapter and shows the no-online
                                    // tip.
                                    if (communityStoreWithPromotionList == null || communityStoreWithPromotionList.size() == 0) {
                                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                        loadedTip.setTips(mContext.getText(R.string.no_online).toString());
                                    } else {
                                        mAdapter.addAll(communityStoreWithPromotionList);

                                        // Starts the distance lookup only after the rows are shown
                                        // without distances. The distance callback later rewrites
                                        // the same rows.
                                        distance(communityStoreWithPromotionList);
                                    }
                                } else {
                                    if (communityStoreWithPromotionList.size() > 0) {
                                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                        mAdapter.addAll(communityStoreWithPromotionList);

                                        distance(communityStoreWithPromotionList);
                                    } else {
                                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                    }
                                }
                            } else {
                                // A non-zero code shows a tip saying no community store covers
                                // this address yet, and stops the spinner.
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                loadedTip.setTips("当前地址没有发现社区店\n我们正在努力覆盖中");
                                irc.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Routes every exception through onFailure, so parse errors look like
                            // network errors and show the exception's message.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // During a refresh, the error appears in the loading tip. Otherwise it
                        // appears only in the load-more footer.
                        if (mAdapter.getPageBean().isRefresh()) {
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                            loadedTip.setTips(t.getMessage());
                            irc.setRefreshing(false);
                        } else {
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                        }
                    }
                });
    }

    /**
     * Wraps each store and attaches every promotion and every product whose business id equals the
     * store's id. For example, store A with two matching products and no matching promotions ends
     * up with two products and no promotions. Items that match no store are dropped.
     */
    private List<CommunityStoreWithPromotion> dealData(ArrayList<CommunityStore> communityStoreList, ArrayList<Promotion> promotionList, ArrayList<ProductBean> productList) {
        List<CommunityStoreWithPromotion> communityStoreWithPromotionList = new ArrayList<CommunityStoreWithPromotion>();
        for (int i = 0; i < communityStoreList.size(); i++) {
            CommunityStoreWithPromotion communityStoreWithPromotion = new CommunityStoreWithPromotion();
            CommunityStore cs = communityStoreList.get(i);
            communityStoreWithPromotion.setCs(cs);
            for (int j = 0; j < promotionList.size(); j++) {
                Promotion promotion = promotionList.get(j);
                if (cs.getId().equals(promotion.getBusinessId())) {
                    communityStoreWithPromotion.addPromotion(promotion);
                }
            }
            for (int k = 0; k < productList.size(); k++) {
                ProductBean productBean = productList.get(k);
                if (cs.getId().equals(productBean.getBusinessId())) {
                    communityStoreWithPromotion.addProduct(productBean);
                }
            }
            communityStoreWithPromotionList.add(communityStoreWithPromotion);
        }
        return communityStoreWithPromotionList;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Sets the refresh flag so the next result replaces the list, then resets paging and shows
        // the spinner before the request is sent.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        initData();
    }

    /**
     * Pairs distances with stores by position: element i of distantList supplies the distance for
     * store i. This relies on the map service returning elements in the order the destinations
     * were joined in distance(), and distantList must be at least as long as the store list.
     */
    private void dealData(List<CommunityStoreWithPromotion> communityStoreWithPromotionList, List<Distant> distantList) {
        // Advances mStartPage as the list callback does, so a page that reaches this point moves
        // the page number forward twice in total.
        mStartPage++;
        // While the refresh flag is still set, clears the adapter and re-adds the same stores, now
        // with distances. Otherwise the stores are appended again to the existing rows.
        if (mAdapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
            mAdapter.clear();
            if (communityStoreWithPromotionList == null || communityStoreWithPromotionList.size() == 0) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            } else {
                for (int i = 0; i < communityStoreWithPromotionList.size(); i++) {
                    CommunityStoreWithPromotion communityStoreWithPromotion = communityStoreWithPromotionList.get(i);
                    communityStoreWithPromotion.setDistance(distantList.get(i).getDistance());
                }
                mAdapter.addAll(communityStoreWithPromotionList);
            }
        } else {
            if (communityStoreWithPromotionList.size() > 0) {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

                for (int i = 0; i < communityStoreWithPromotionList.size(); i++) {
                    CommunityStoreWithPromotion communityStoreWithPromotion = communityStoreWithPromotionList.get(i);
                    communityStoreWithPromotion.setDistance(distantList.get(i).getDistance());
                }
                mAdapter.addAll(communityStoreWithPromotionList);

            } else {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    /**
     * Builds one driving-distance request from the saved "lat" and "lng" preferences to every
     * store on the page. A missing or non-numeric saved coordinate throws here. When that happens
     * inside the list callback, its catch shows the error state.
     */
    public void distance(List<CommunityStoreWithPromotion> communityStoreWithPromotionList) {
        StringBuffer sb = new StringBuffer();
        double latMe = Double.valueOf(SPUtils.getSharedStringData(mContext, "lat"));
        double lngMe = Double.valueOf(SPUtils.getSharedStringData(mContext, "lng"));
        for (CommunityStoreWithPromotion communityStoreWithPromotion : communityStoreWithPromotionList) {
            CommunityStore cs = communityStoreWithPromotion.getCs();
            // Two stores at (1.5,2.5) and (3.0,4.0) build ";1.5,2.5;3.0,4.0". The substring(1)
            // call below drops the leading ";". The list is never empty here, because the caller
            // checks its size first.
            sb.append(";").append(cs.getLat()).append(",").append(cs.getLng());
        }
        String to = sb.toString().substring(1);
        String from = latMe + "," + lngMe;
        Api.getDefault(HostType.MAP_HTTP_HOST)
                .distance(Api.getCacheControl(),"driving", from, to, app_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null or empty body is skipped, which leaves the rows without
                            // distances.
                            String json = response.body() == null ? null : response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject jObject = new JSONObject(json);
                                String status = jObject.getString("status");
                                String result = jObject.getJSONObject("result").getString("elements");
                                // Only status "0" applies the distances. Any other status leaves
                                // the rows as they were first shown.
                                if ("0".equals(status)) {
                                    ArrayList<Distant> results = JSON.parseObject(result, new TypeReference<ArrayList<Distant>>() {
                                    });
                                    dealData(communityStoreWithPromotionList, results);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed distance request leaves the list shown without distances.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

}
