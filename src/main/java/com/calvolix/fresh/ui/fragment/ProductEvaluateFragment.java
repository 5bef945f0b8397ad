/*
 * Loads a product's comments straight from the API, ten per page, into a pull-to-refresh,
 * load-more list. initView builds the CommentAdapter and requests the first page. onRefresh resets
 * the page to 1 while onLoadMore keeps it, and both call the no-argument initData. A response with
 * code 0 carries the comment list under jsonData.data; any other code shows its message as the
 * error tip. The adapter's refresh flag decides whether results replace or extend the list, and
 * failures end in resetLoadingState.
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
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.Comment;
import com.calvolix.fresh.ui.adapter.CommentAdapter;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 产品评价列表fragment
 */
public class ProductEvaluateFragment extends BaseAppFragment implements OnRefreshListener, OnLoadMoreListener{

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * The next page to request, counted from 1; it advances after each response with code 0.
     */
    private int mStartPage = 1;

    private CommentAdapter mAdapter = null;

    private String productId;

    /**
     * productId is kept in a field and in the arguments bundle.
     */
    public static ProductEvaluateFragment newInstance(String productId) {
        ProductEvaluateFragment fragment = new ProductEvaluateFragment();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        fragment.setArguments(args);
        fragment.setProductId(productId);
        return fragment;
    }

    private void setProductId(String productId) {
        this.productId = productId;
    }

    public void initData() {
        // Falls back to the arguments when the field is null, as happens after the system
        // re-creates the fragment and only the bundle is restored.
        if (productId == null && getArguments() != null) {
            productId = getArguments().getString("productId");
        }
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        // Asks for page mStartPage with a page size of 10; the callback runs later, and only it
        // changes mStartPage.
        Api.getDefault(HostType.USER_HTTP_HOST).getProductCommentList(productId, mStartPage, 10, 0).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {
                    // An exception from a missing body or malformed JSON goes to the catch below,
                    // which resets the list state but leaves the tip as it is.
                    String responseStr = response.body().string();

                    JSONObject json = new JSONObject(responseStr);

                    String msg = json.getString("message");

                    int code = json.getInt("code");

                    // The tip is cleared before the code check, and the error branch sets it
                    // again.
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    if (code == 0)
                    {
                        String result = json.getJSONObject("jsonData").getString("data");
                        // fastjson's TypeReference keeps the generic element type, so the array is
                        // parsed into Comment objects.
                        ArrayList<Comment> productList = (ArrayList<Comment>) JSON.parseObject(result, new
                                TypeReference<ArrayList<Comment>>()
                                {
                                });

                        // Advances on every code-0 response, even an empty one: if page 3 returns
                        // nothing, mStartPage still becomes 4.
                        mStartPage++;
                        if (mAdapter.getPageBean().isRefresh())
                        {
                            irc.setRefreshing(false);
                            mAdapter.clear();
                            if (productList == null || productList.size() == 0)
                            {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else
                            {
                                mAdapter.addAll(productList);
                            }
                        } else
                        {
                            // On load-more, an empty or null page marks the end of the list
                            // instead of adding rows.
                            if (productList != null && productList.size() > 0)
                            {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                mAdapter.addAll(productList);

                            } else
                            {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        }
                    } else
                    {
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        loadedTip.setTips(msg);
                        resetLoadingState();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    resetLoadingState();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                resetLoadingState();
            }
        });
    }


    /**
     * Stops the refresh spinner every time, and sets the footer to ERROR only for load-more, so a
     * failed refresh is shown by the tip alone.
     */
    private void resetLoadingState() {
        irc.setRefreshing(false);
        if (!mAdapter.getPageBean().isRefresh()) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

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
        mAdapter = new CommentAdapter(mContext,R.layout.item_circle_list);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        // A new adapter is empty, so the first page is requested right away.
        if(mAdapter.getSize() <= 0){
            mStartPage = 1;
            initData();
        }
    }

    @Override
    public void onRefresh()
    {
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        initData();
    }

    @Override
    public void onLoadMore(View loadMoreView)
    {
        // The page counter is left as it is, so the request asks for the page after the last
        // successful one.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initData();
    }

}
