/*
 * Shows the goods of one category as a paged list with a banner header, driven by a presenter. The
 * category id, type and name come from the fragment arguments. getGoodsInfo picks the presenter
 * calls by type, and the presenter answers through the view callbacks such as getProductList,
 * getBanner and fail. The adapter's page bean refresh flag, set by onRefresh and onLoadMore, tells
 * those callbacks whether to replace or append rows. mStartPage is advanced before each load-more
 * request and rolled back by fail.
 */
package com.calvolix.fresh.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.ActivitysBean;
import com.calvolix.fresh.entity.CategoryBannerBean;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.adapter.GoodsListAdapterNew;
import com.calvolix.fresh.ui.custom.GoodsListHeadView;
import com.calvolix.fresh.ui.presenter.GoodsListPresenter;
import com.calvolix.fresh.ui.view.IGoodsListView;

import java.util.ArrayList;

/**
 * 商品列表相应的商品Fragment
 */

public class GoodsListFragment extends BaseAppFragment<GoodsListPresenter, BaseModel> implements IGoodsListView, OnRefreshListener, OnLoadMoreListener {

    private int mStartPage = 1;
    private String categoryId;
    private int categoryType;
    private String categoryName;
    /**
     * Stays false until the first refreshFinish, so the vibration is skipped once.
     */
    private boolean VibratorTag;

    @BindView(R.id.rv_goods_list)
    IRecyclerView mRvGoodsList;

    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;

    private GoodsListAdapterNew mAdapter;
    private GoodsListHeadView headView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads mAdapter, so initView must have created it before this runs; with no arguments
        // nothing is loaded.
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
            categoryType = getArguments().getInt("categoryType");
            categoryName = getArguments().getString("categoryName");
            if (mAdapter.getSize() <= 0) {
                mStartPage = 1;
                onRefresh();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_list_fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, realm);
    }

    @Override
    protected void initView() {
        // The loading tip stays up until getProductList, dataEmpty or fail replaces it.
        mLoadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        mRvGoodsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GoodsListAdapterNew(mActivity, R.layout.item_goods_list_body);
        mRvGoodsList.setAdapter(mAdapter);
        headView = new GoodsListHeadView(mContext);
        mRvGoodsList.addHeaderView(headView);

        mRvGoodsList.setOnRefreshListener(this);
        mRvGoodsList.setOnLoadMoreListener(this);

        // Reloading from the tip retries a refresh only when Constant.isNetWorkConnected is set;
        // otherwise it shows the no-network toast.
        mLoadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                if (!Constant.isNetWorkConnected) {
                    showShortToast(R.string.no_net);
                    return;
                }
                onRefresh();
            }
        });
    }


    @Override
    public void getProductList(ArrayList<ProductBean> productList, ArrayList<ActivitysBean> activitysBeen) {// 获取商品信息
        mAdapter.setActivityList(activitysBeen);
        // On a refresh, a null or empty list shows the empty tip. On a load-more, an empty list
        // marks the footer as the end.
        if (mAdapter.getPageBean().isRefresh()) {
            mRvGoodsList.setRefreshing(false);
            mAdapter.clear();
            if (productList != null && productList.size() != 0) {
                mAdapter.addAll(productList);
                mLoadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            } else {
                mLoadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        } else {
            if (productList.size() > 0) {
                mRvGoodsList.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                mAdapter.addAll(productList);
            } else {
                mRvGoodsList.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }

    }

    @Override
    public void getBanner(ArrayList<CategoryBannerBean> headDatas) {// 获得banner
        // Passes the category name and type to the header view along with the banner data.
        headView.setData(headDatas,categoryName,categoryType);

    }

    @Override
    public void dataEmpty() {
        mLoadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
    }

    @Override
    public void refreshFinish() {
        // The first call only sets the flag; every later call vibrates the device.
        if (!VibratorTag) {
            VibratorTag = true;
        } else {
            setVibratorStart();
        }
    }

    @Override
    public void fail() {
        mRvGoodsList.setRefreshing(false);
        // A failed refresh shows the error tip. A failed load-more leaves the rows visible and
        // sets the footer to error.
        if (mAdapter.getPageBean().isRefresh()) {
            mLoadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        } else {
            // The goods and the banner request both fail on a network error: the page that
            // failed is asked again once.
            if (((LoadMoreFooterView) mRvGoodsList.getLoadMoreFooterView()).getStatus() == LoadMoreFooterView.Status.LOADING) {
                // Worked trace: at mStartPage 2 a load-more bumps it to 3. The first fail sees
                // LOADING, brings it back to 2 and sets ERROR. The second fail sees ERROR and
                // leaves it at 2, so the next load-more asks for 3 again.
                mStartPage--;
            }
            mRvGoodsList.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    private void getGoodsInfo() {
        // Type 0 uses the market goods and banner requests, and any other type uses the mail ones.
        // Both requests go out for every page, load-mores included.
        if (categoryType == 0) {
            mPresenter.getMarketGoodsInfo(categoryId, mStartPage);
            mPresenter.getMarketBanner(categoryId);
        } else {
            mPresenter.getMailGoodsInfo(categoryId, mStartPage);
            mPresenter.getMailBanner(categoryId);
        }
    }

    private void setVibratorStart() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // With repeat -1 the pattern runs once: wait 50 ms, then vibrate for 60 ms.
        long[] pattern = {50, 60};
        vibrator.vibrate(pattern, -1);
    }

    @Override
    public void onRefresh() {
        // Skipped when initView has not yet created the adapter.
        if (mAdapter != null) {
            mAdapter.getPageBean().setRefresh(true);
            mStartPage = 1;
            mRvGoodsList.setRefreshing(true);
            getGoodsInfo();
        }
    }


    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more is ignored while the list is empty, so it cannot run before a first page has
        // arrived.
        if (mAdapter.getSize() > 0) {
            mAdapter.getPageBean().setRefresh(false);
            mRvGoodsList.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            // Incremented before the request so getGoodsInfo sends the next page; fail undoes
            // this.
            mStartPage++;
            getGoodsInfo();
        }
    }
}
