/*
 * Shows the current area's promotion products as a refreshable, paged list grouped by shop.
 * initView sets up a DiscountAdapter and starts the first load. onRefresh and onLoadMore set the
 * adapter's page-bean refresh flag and then call initData, whose callback reads that flag to
 * decide whether to replace or extend the list. dealData folds each page into the shared
 * promotionMap and businessList, so groups grow across pages until a refresh that returns products
 * clears both.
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
import com.calvolix.fresh.entity.Promotion;
import com.calvolix.fresh.ui.adapter.DiscountAdapter;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：满就专场
 */
public class FullCutActivity extends BaseAppActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Next page to request. It is reset to 1 by onRefresh and initView, and raised by one after
     * each response with code 0, including one that carries no products.
     */
    private int mStartPage = 1;
    private CommonRecycleViewAdapter mAdapter = null;
    /**
     * Sent as the first argument of the promotions request and passed to DiscountAdapter.
     */
    private int type = 1;
    /**
     * Maps a shop id to its promotion and is filled by dealData; a later promotion with the same
     * shop id replaces the earlier one.
     */
    Map<String,Promotion> promotionMap = new HashMap<>();
    /**
     * Shop groups from all loaded pages, kept in first-seen order; dealData returns this same list
     * object.
     */
    List<ProductListBean> businessList = new ArrayList<>();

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
     * Loads one page for the given area and updates the tip, the list and the refresh or footer
     * state. The result arrives later in the Retrofit callback, so the caller must set the page
     * bean's refresh flag before calling this.
     */
    public void initData(String areaId){
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        Api.getDefault(HostType.USER_HTTP_HOST).getBusinessPromotions(type,1,areaId,mStartPage,10)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            // Set before the code check, so the later branches only need to switch
                            // the tip to empty or error.
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            if (code == 0) {

                                String result = json.getJSONObject("jsonData").getJSONObject("products").getString("data");
                                String resultPromotion = json.getJSONObject("jsonData").getString("activitys");//商品活动

                                ArrayList<ProductBean> productList = JSON.parseObject(result, new TypeReference<ArrayList<ProductBean>>() {
                                });
                                ArrayList<Promotion> promotionList = JSON.parseObject(resultPromotion, new TypeReference<ArrayList<Promotion>>() {
                                });

                                // Advanced before the list is updated, so a load-more that returns
                                // nothing still moves the page on.
                                mStartPage = mStartPage + 1;
                                if (mAdapter.getPageBean().isRefresh()) {
                                    irc.setRefreshing(false);
                                    mAdapter.clear();
                                    // An empty refresh clears the adapter; the promotion map and
                                    // the shop groups keep what they held before.
                                    if (productList == null || productList.size() == 0) {
                                        //显示空页面
                                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                        loadedTip.setTips(mContext.getText(R.string.no_online).toString());
                                    } else {
                                        // The promotion map and the shop groups are cleared too, so
                                        // the refresh rebuilds the groups from page 1 only.
                                        promotionMap.clear();
                                        businessList.clear();
                                        mAdapter.addAll(dealData(productList,promotionList));
                                    }
                                } else {
                                    if (productList != null && productList.size() > 0) {
                                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                        // Clearing and re-adding is needed because dealData
                                        // returns the whole accumulated businessList, not just
                                        // this page. For example, with shop A on page 1 and shops
                                        // A and B on page 2, the adapter ends with [A with all its
                                        // products, B] instead of a duplicate A group.
                                        mAdapter.clear();
                                        mAdapter.addAll(dealData(productList,promotionList));
                                    } else {
                                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                    }
                                }

                            } else {
                                // A non-zero code shows the server message on the tip and resets
                                // only the refresh indicator or the footer, whichever kind of load
                                // was running.
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                                loadedTip.setTips(msg);
                                if (mAdapter.getPageBean().isRefresh()) {
                                    irc.setRefreshing(false);
                                } else {
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                                }
                            }
                        } catch (Exception e) {
                            // A missing field or unparsable body is printed, then shown as an
                            // error page on refresh or as the footer's error state on load-more.
                            e.printStackTrace();
                            if (mAdapter.getPageBean().isRefresh()) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                                irc.setRefreshing(false);
                            } else {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure, a refresh shows the throwable's message on the
                        // error tip, while a load-more only marks the footer.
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
     * Groups products by shop id into businessList and attaches each shop's promotion. For
     * example, products [A1, B1, A2] with a promotion for B give [A:[A1, A2], B:[B1] plus its
     * promotion]. Both lists must be non-null; a null list throws here, and the catch in
     * onResponse turns that into an error state.
     */
    public List<ProductListBean> dealData(List<ProductBean> productBeanList, ArrayList<Promotion> promotionList) {

        for(int k=0;k<promotionList.size();k++){
            Promotion promotion = promotionList.get(k);
            promotionMap.put(promotion.getBusinessId(),promotion); //放入优惠
        }
        //解析商家的数据
        for (int i = 0; i < productBeanList.size(); i++) {
            String businessId = productBeanList.get(i).getBusinessId(); //商户Id

            //查找当前的状态
            int index = getBusinessList(businessList,businessId);

            ProductListBean finalProductList = null;
            List<ProductBean> businessProductList  = null;
            // For an existing group, the product is appended to that group's own list, so
            // setProductBeanList below sets the same list back.
            if(index!=empty){
                finalProductList = businessList.get(index);
                businessProductList = finalProductList.getProductBeanList();
            }else {
                finalProductList = new ProductListBean();
                businessProductList = new ArrayList<>();
            }

            ProductBean product = productBeanList.get(i);

            businessProductList.add(product);
            finalProductList.setProductBeanList(businessProductList);
            //判断是否有优惠活动
            if(promotionMap.containsKey(product.getBusinessId())){
                finalProductList.setPromotion(promotionMap.get(product.getBusinessId()));
            }

            // A new group is appended only after its first product is added, which keeps get(0)
            // valid in getBusinessList and contain.
            if(index==empty){ //没有这个店的产品列表, 则新增
                businessList.add(finalProductList);
            }

        }

        return businessList;
    }

    /**
     * Returns true when some group's first product has the given shop id; each group built by
     * dealData holds at least one product.
     */
    private boolean contain(List<ProductListBean> productListBeanList, String orderId) {
        boolean result = false;
        for (int i = 0; i < productListBeanList.size(); i++) {
            String businessId = productListBeanList.get(i).getProductBeanList().get(0).getBusinessId();
            if (orderId.equals(businessId)) {
                return true;
            }
        }
        return result;
    }
    /**
     * Value returned by getBusinessList when no group matches; dealData compares against it.
     */
    private static int empty = 9999;
    /**
     * Searches the groups in order for the one whose first product has the given shop id and
     * returns its position, or empty if none matches.
     */
    private int getBusinessList(List<ProductListBean> productListBeanList, String orderId) {
        int i = 0;
        for ( i = 0; i < productListBeanList.size(); i++) {
            String businessId = productListBeanList.get(i).getProductBeanList().get(0).getBusinessId();
            if (orderId.equals(businessId)) {
                return i;
            }
        }
        return empty;
    }

    @Override
    public void initView() {
        // An absent or empty "title" extra falls back to the default heading.
        String title = getIntent().getStringExtra("title");
        if(TextUtils.isEmpty(title)){
            ntb.setTitleText("满就专场");
        }else {
            ntb.setTitleText(title);
        }

        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        mAdapter = new DiscountAdapter(mContext,R.layout.item_discount,type);
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // The first page is loaded only while the adapter is still empty.
        if (mAdapter.getSize() <= 0) {
            mStartPage=1;
            initData(BaseUtils.getAreaId(realm));
        }
    }


    @Override
    public void onRefresh() {
        // The flag is set before initData because the callback reads it to decide whether to clear
        // the list.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        initData(BaseUtils.getAreaId(realm));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more leaves mStartPage as it is, since the last successful response already
        // advanced it.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initData(BaseUtils.getAreaId(realm));
    }
}
