/*
 * Shows a paged list of comments for one product and lets the user refresh it or load more.
 * initView turns the "type" argument into a query type, connects the list's refresh and load-more
 * callbacks to the presenter, and starts the first refresh. The presenter answers through
 * getCommentInfo, empty or fail. Before each request the adapter's page bean gets a refresh flag,
 * and these callbacks read it to decide whether to replace the list or append to it. mStartPage
 * counts pages from 0. It goes up on each load-more and goes back down when a load-more fails.
 */
package com.calvolix.fresh.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.Comment;
import com.calvolix.fresh.ui.adapter.LoadCommentAdapter;
import com.calvolix.fresh.ui.presenter.LoadCommentPresenter;
import com.calvolix.fresh.ui.view.ILoadCommentView;

import java.util.ArrayList;

public class LoadCommentFragment extends BaseAppFragment<LoadCommentPresenter, BaseModel> implements OnRefreshListener, OnLoadMoreListener, ILoadCommentView {

    private boolean isFirst = true;
    private LoadCommentAdapter mAdapter = null;

    private int mStartPage;
    /**
     * Set by every reply; a reply with fewer than 10 comments turns it off, and onLoadMore then
     * refuses to ask for another page.
     */
    private boolean enableLoadMore;

    private String productId;
    private int type;

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_recyleview;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Maps the tab index passed in arguments to the query type sent to the presenter, e.g.
        // index 2 sends type 5 and index 3 sends type 1; an index outside 0..3 leaves type at its
        // default 0.
        switch (getArguments().getInt("type")){
            case 0:
                type = 0;
                break;
            case 1:
                type = 6;
                break;
            case 2:
                type = 5;
                break;
            case 3:
                type = 1;
                break;
        }
        productId = getArguments().getString("productId");
        mAdapter = new LoadCommentAdapter(mActivity);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        // Resets the page counter and starts the first load through the same path as a
        // pull-to-refresh.
        if (mAdapter.getSize() <= 0){//仅且第一次进入立即执行
            mStartPage = 0;
            onRefresh();
        }

        /**
         * 实现LoadingTip自定义重新加载回调接口
         */
        loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // A retry is only sent while Constant.isNetWorkConnected is true; otherwise the
                // user gets a no-network toast and the tip stays as it is.
                if (!Constant.isNetWorkConnected){
                    showShortToast(R.string.no_net);
                    return;
                }
                onRefresh();
            }
        });
    }

    @Override
    public void empty() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
    }

    @Override
    public void getCommentInfo(ArrayList<Comment> commentList) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        // A full page is assumed to hold 10 items: a reply of 10 keeps load-more on, a reply of 7
        // marks this as the last page.
        enableLoadMore = commentList.size() < 10 ? false : true;
        // The flag was set by onRefresh (true) or onLoadMore (false) just before the request, so
        // it tells which kind of request this reply answers.
        if (mAdapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
            // The list is cleared before the empty check, so a refresh that returns nothing
            // removes the old rows and shows the empty tip.
            mAdapter.clear();
            if (commentList == null || commentList.size() == 0){
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                return;
            }
            mAdapter.addAll(commentList);
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        } else {
            if (commentList != null && commentList.size() > 0) {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                mAdapter.addAll(commentList);
            } else {
                // An empty load-more reply shows the end footer and leaves the existing rows
                // untouched.
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void fail() {
        if (mAdapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            // Undoes the increment made in onLoadMore, so the next load-more asks for the same
            // page again: if page 2 fails, the counter returns to 1 and the next scroll requests
            // 2.
            mStartPage--;
        }
        // The error tip only replaces the list when nothing is shown; a failed load-more with rows
        // on screen keeps them.
        if (mAdapter.getSize() <= 0) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        }
    }

    @Override
    public void onRefresh() {
        // Ignored until initView has created the adapter, because the page bean lives on the
        // adapter.
        if(mAdapter != null) {
            mAdapter.getPageBean().setRefresh(true);
            mStartPage = 0;
            mPresenter.getCommentInfo(productId, mStartPage, type);
            irc.setRefreshing(true);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // After a short page, scrolling to the end only shows a "no more data" toast and sends no
        // request.
        if (!enableLoadMore){
            ToastUitl.showShort("没有更多的数据");
            return;
        }
        // Load-more is only sent when there is at least one row to append to.
        if(mAdapter.getSize() > 0) {
            mAdapter.getPageBean().setRefresh(false);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mStartPage++;
            mPresenter.getCommentInfo(productId, mStartPage, type);
        }
    }


}
