/*
 * Shows a paged list of hot products for the stored area, fetched directly with Retrofit. initView
 * builds the adapter and triggers the first page. onRefresh and onLoadMore set the adapter's page
 * bean refresh flag and call initData(String), whose callbacks read that flag to replace or append
 * rows and to choose between the error tip and the footer error state. mStartPage is reset by a
 * refresh and only advanced when a page arrives with code 0. The lifecycle initData(Bundle) is
 * empty, so loading happens only through the String overload.
 */
package com.calvolix.fresh.ui.fragment;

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
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.adapter.ProductAdapter;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 热卖商品Fragment
 */
public class HotVMProductFragment extends BaseAppFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.irc)
    IRecyclerView irc;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    private int mStartPage = 1;
    /**
     * Typed as the base adapter; initView assigns a ProductAdapter, and the page bean, clear and
     * addAll are used through this type.
     */
    private CommonRecycleViewAdapter mAdapter = null;

    public HotVMProductFragment() {
    }

    public static HotVMProductFragment newInstance() {
        final HotVMProductFragment fragment = new HotVMProductFragment();
        return fragment;
    }

    /**
     * Requests page mStartPage of 10 products for areaId. The body must carry message and code,
     * and on code 0 jsonData.data is parsed as a product list. On a refresh that list replaces the
     * rows, with the empty tip when it is null or empty. On a load-more it is appended, and the
     * footer is set to the end when nothing came back.
     */
    public void initData(String areaId) {
        // Shown on every call, load-more included; each outcome below replaces it.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        Api.getDefault(HostType.USER_HTTP_HOST).getVMHotProduct(areaId, mStartPage, 10).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    // Hides the loading tip before the code is checked; the non-zero branch then
                    // sets the error tip itself.
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    if (code == 0) {
                        String result = json.getJSONObject("jsonData").getString("data");
                        ArrayList<ProductBean> productList = JSON.parseObject(result, new TypeReference<ArrayList<ProductBean>>() {
                        });
                        // Advanced only after a code 0 page, so a failed load-more asks for the
                        // same page next time. After pages 1 and 2 load it is 3, and it stays 3 if
                        // page 3 fails.
                        mStartPage++;
                        if (mAdapter.getPageBean().isRefresh()) {
                            irc.setRefreshing(false);
                            mAdapter.clear();
                            if (productList == null || productList.size() == 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else {
                                mAdapter.addAll(productList);
                            }
                        } else {
                            if (productList != null && productList.size() > 0) {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                mAdapter.addAll(productList);
                            } else {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        }
                    } else {
                        // A non-zero code puts the server message in the error tip, then stops
                        // whichever indicator started the call.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        loadedTip.setTips(msg);
                        if (mAdapter.getPageBean().isRefresh()) {
                            irc.setRefreshing(false);
                        } else {
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                        }
                    }
                } catch (Exception e) {
                    // A parse or read error shows the error tip and stops the spinner on a
                    // refresh, or sets the footer to error on a load-more.
                    e.printStackTrace();
                    if (mAdapter.getPageBean().isRefresh()) {
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        irc.setRefreshing(false);
                    } else {
                        // Hides the loading tip shown at the start of the call, so the rows
                        // already loaded stay visible behind the error footer.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mAdapter.getPageBean().isRefresh()) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    // On a refresh the throwable's message becomes the tip text; a failed
                    // load-more only sets the footer to error.
                    loadedTip.setTips(t.getMessage());
                    irc.setRefreshing(false);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_vm;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mAdapter = new ProductAdapter(mContext, R.layout.item_product, null);
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // The first page loads only when the adapter holds no rows.
        if (mAdapter.getSize() <= 0) {
            mStartPage = 1;
            initData(BaseUtils.getAreaId(realm));
        }
    }

    @Override
    public void onRefresh() {
        // Refresh mode with mStartPage back at 1 makes the handler clear the list before adding
        // page 1.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        initData(BaseUtils.getAreaId(realm));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // mStartPage is left as the handler last set it, which is already the next page.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initData(BaseUtils.getAreaId(realm));
    }
}
