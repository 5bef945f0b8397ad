/*
 * Pages through one business's products, ten per request, into a pull-to-refresh list. Intent
 * extras choose the request: requestType 0 loads special-price products, and any other value loads
 * promotion products for activityType. initView builds the adapter and registers the listeners.
 * initData(Bundle) sets the title and fetches the first page, while onRefresh and onLoadMore set
 * the adapter's refresh flag and then call initData(). The shared callback reads that flag to
 * either replace the list or append to it, and it advances mStartPage after each successful page.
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
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.adapter.ProductAdapter;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscountMoreActivity extends BaseAppActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.irc)
    IRecyclerView irc;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Next page to request, counting from 1. It is reset to 1 on refresh and incremented only
     * after a code-0 response.
     */
    private int mStartPage = 1;
    private CommonRecycleViewAdapter mAdapter = null;

    private String businessId;
    private String activityType;
    private String businessName;
    /**
     * The value 0 selects the special-price endpoint, and it is also the default when the extra is
     * absent.
     */
    private int requestType;

    @Override
    public void initData(Bundle savedInstanceState) {
        businessId = getIntent().getStringExtra("businessId");
        activityType = getIntent().getStringExtra("activityType");
        businessName = getIntent().getStringExtra("businessName");
        requestType = getIntent().getIntExtra("requestType", 0);
        String title = "";
        // If requestType is not 0 and activityType is anything other than "1", the title stays
        // empty.
        if (requestType == 0) {
            title = businessName + "特价商品";
        } else if (activityType.equals("1")) {
            title = businessName + "的满减商品";
        }
        ntb.setTitleText(title);
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));

        // This reads mAdapter, so initView must already have run. The first page is fetched only
        // while the list is empty.
        if (mAdapter.getSize() <= 0) {
            mStartPage = 1;
            initData();
        }
    }

    /**
     * Sends one request for page mStartPage with a page size of 10. Callers set mStartPage and the
     * refresh flag before calling it.
     */
    public void initData() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        Call<ResponseBody> requst;
        if (requestType == 0) {
            requst = Api.getDefault(HostType.USER_HTTP_HOST).getCSMoreSpecialProduct(businessId, mStartPage, 10);
        } else {
            requst = Api.getDefault(HostType.USER_HTTP_HOST).getBusinessMorePromotions(activityType, businessId, mStartPage, 10);
        }
        requst.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);
                    String msg = jsonObject.getString("message");
                    int code = jsonObject.getInt("code");

                    // The loading tip is cleared before the code is checked, so a non-zero code is
                    // then handled by showLoadError.
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);

                    if (code == 0) {
                        // The items sit in the "data" array inside the "jsonData" object.
                        String jsonData = jsonObject.getJSONObject("jsonData").getString("data");
                        ArrayList<ProductBean> data = JSON.parseObject(jsonData, new TypeReference<ArrayList<ProductBean>>() {
                        }.getType());
                        // The counter advances even for an empty page. For example, if page 3
                        // comes back empty, the next load-more asks for page 4.
                        mStartPage++;
                        // A refresh replaces the list; an empty result clears it and shows the
                        // empty tip.
                        if (mAdapter.getPageBean().isRefresh()) {
                            irc.setRefreshing(false);
                            mAdapter.clear();
                            if (data == null || data.size() == 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else {
                                mAdapter.addAll(data);

                            }
                        } else {
                            // On load-more, an empty page switches the footer to its end state
                            // instead of hiding it.
                            if (data.size() > 0) {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                mAdapter.addAll(data);

                            } else {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        }
                    } else {
                        showLoadError(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError(e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed refresh shows the exception text in the tip, while a failed load-more
                // only switches the footer to its error state.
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
     * Handles a non-zero code or a parse error with the same split as onFailure. A refresh shows
     * the message in the tip, while a load-more keeps the list and flags the footer.
     */
    private void showLoadError(String msg) {
        if (mAdapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            irc.setRefreshing(false);
        } else {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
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
        // The adapter starts with no items; pages are added by the response callback.
        mAdapter = new ProductAdapter(mContext, R.layout.item_product, null);

        irc.setLayoutManager(new LinearLayoutManager(mContext));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        // The flag must be set before initData, so the callback replaces the list instead of
        // appending to it.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        initData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // mStartPage is left unchanged here, so this requests the page after the last successful
        // one.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initData();
    }
}
