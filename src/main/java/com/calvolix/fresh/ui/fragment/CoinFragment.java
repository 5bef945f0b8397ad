/*
 * Shows a paged list of Coin records for one type in a pull-to-refresh recycler, with a loading
 * tip for the loading, empty and error states. initView builds the adapter and starts the first
 * request. onRefresh and onLoadMore set the adapter's page bean refresh flag and then call
 * getCoinList. Its callback reads that same flag to decide whether the new rows replace the list
 * or are appended. mStartPage is the page sent with each request, and it advances only after a
 * reply with code 0.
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
import com.calvolix.fresh.entity.Coin;
import com.calvolix.fresh.ui.adapter.CoinAdapter;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinFragment extends BaseAppFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Next page to request, starting at 1. A successful first load leaves it at 2, so the next
     * load-more asks for page 2. A refresh resets it to 1.
     */
    private int mStartPage = 1;
    /**
     * Chooses which coin list is requested and is also passed to the adapter. It is set only
     * through newInstance and is not stored in the fragment arguments.
     */
    private int type = 0;
    private CoinAdapter mAdapter = null;

    public static CoinFragment newInstance(int type) {
        CoinFragment coinFragment = new CoinFragment();
        coinFragment.setType(type);
        return coinFragment;
    }

    private void setType(int type) {
        this.type = type;
    }

    /**
     * Requests ten items of page mStartPage for this type, using the token of the locally stored
     * user. Retrofit delivers the callback on the main thread on Android, so it updates the views
     * directly.
     */
    public void getCoinList() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        Api.getDefault(HostType.USER_HTTP_HOST).getCoinList(BaseUtils.readLocalUser(realm).getToken(), type, mStartPage, 10)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // An unsuccessful HTTP status gives a null body, so this line throws
                            // and the catch shows the error state.
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            if (code == 0) {
                                String result = json.getJSONObject("jsonData").getString("data");
                                ArrayList<Coin> coinList = JSON.parseObject(result, new TypeReference<ArrayList<Coin>>() {
                                });
                                mStartPage++;
                                // The refresh flag set by the last onRefresh or onLoadMore decides
                                // whether this page replaces the list or is appended to it.
                                if (mAdapter.getPageBean().isRefresh()) {
                                    irc.setRefreshing(false);
                                    if (coinList == null || coinList.size() == 0) {
                                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                    } else {
                                        mAdapter.clear();
                                        mAdapter.addAll(coinList);
                                    }
                                } else {
                                    if (coinList != null && coinList.size() > 0) {
                                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                        mAdapter.addAll(coinList);
                                    } else {
                                        // An empty page during load-more means there are no
                                        // further pages, so the footer shows the end state.
                                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                    }
                                }
                            } else {
                                stopIndicators();
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                                loadedTip.setTips(msg);
                            }
                        } catch (Exception e) {
                            // Body, JSON or parse failures are logged and shown as an error.
                            e.printStackTrace();
                            stopIndicators();
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        stopIndicators();
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    }
                });
    }

    /**
     * Stops whichever indicator the current request started: the refresh spinner for a refresh,
     * otherwise the load-more footer.
     */
    private void stopIndicators() {
        if (mAdapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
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
        // The adapter must exist before getCoinList runs, because the response handler reads its
        // page bean.
        mAdapter = new CoinAdapter(mContext, R.layout.item_coin, type);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        if (mAdapter.getSize() <= 0) {
            mStartPage = 1;
            getCoinList();
        }
    }

    @Override
    public void onRefresh() {
        // Marks the next reply as a refresh and then resets the page, so the list is rebuilt from
        // page 1.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        getCoinList();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // mStartPage is left as is, so this loads the page after the last successful one.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getCoinList();
    }
}
