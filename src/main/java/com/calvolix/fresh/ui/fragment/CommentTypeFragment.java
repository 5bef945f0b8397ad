/*
 * Shows Comment records in a recycler that supports refresh. initView creates the adapter and
 * attaches it together with the refresh and load-more listeners. It then calls the no-argument
 * initData, which requests a comment list with fixed arguments. When the reply's code is 0,
 * initData replaces the adapter's contents with the parsed list, and any exception is only
 * printed.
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

public class CommentTypeFragment extends BaseAppFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    private int mStartPage = 0;
    private int type = 0;
    private CommentAdapter mAdapter = null;

    public static CommentTypeFragment newInstance(int type) {
        CommentTypeFragment commentTypeFragment = new CommentTypeFragment();
        commentTypeFragment.setType(type);
        return commentTypeFragment;
    }

    private void setType(int type) {
        this.type = type;
    }

    /**
     * This no-argument overload, not the Bundle one from the base class, is the one that performs
     * the fetch. It is called from initView.
     */
    public void initData() {
        Api.getDefault(HostType.USER_HTTP_HOST).getProductCommentList("ep1rtot894", 0, 10, 0)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // An unsuccessful HTTP status gives a null body. That throws here and
                            // is only logged by the catch below, so the list stays unchanged.
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            // Reading the message key here means a reply without it becomes a
                            // JSONException handled by the catch.
                            json.getString("message");
                            int code = json.getInt("code");
                            if (code == 0) {
                                // The list is stored as a JSON string under jsonData.data, and
                                // fastjson parses it into Comment objects.
                                String result = json.getJSONObject("jsonData").getString("data");
                                ArrayList<Comment> productList = JSON.parseObject(result, new TypeReference<ArrayList<Comment>>() {
                                });
                                // Each successful reply replaces the whole list instead of
                                // appending to it.
                                mAdapter.clear();
                                mAdapter.addAll(productList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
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
        // Rows use the item_circle_list layout. The adapter is created before initData runs so the
        // callback has something to fill.
        mAdapter = new CommentAdapter(mContext, R.layout.item_circle_list);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        if (mAdapter.getSize() <= 0) {
            mStartPage = 0;
            initData();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }
}
