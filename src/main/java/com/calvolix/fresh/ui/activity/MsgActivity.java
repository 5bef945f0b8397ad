/*
 * Shows the signed-in user's messages as a paged, pull-to-refresh list with a delete action on
 * each item. onInitView builds the title bar, adapter, footers and single-column layout, then
 * calls onRefresh once to load the first page. onRefresh and onLoadMore both call getData with
 * currentPage and then advance it, so after each call the counter holds the page after the one
 * just requested; a network failure steps it back. getData replaces the adapter contents on
 * refresh and appends on load-more. deleteMsg removes the matching item from the shown list only
 * after the server answers with code 0.
 */
package com.calvolix.fresh.ui.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.adapter.MsgAdapter;
import com.calvolix.fresh.model.MsgDataModel;
import com.calvolix.fresh.model.bean.Message;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.ui.viewholder.MsgDataViewHolder;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 消息

public class MsgActivity extends AbsBaseSwipeBackActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Filled in by MsgActivity$$ViewBinder.bind and set back to null by its unbinder.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Number of the next page to request, starting at 1. Example: onRefresh requests page 1 and
     * leaves 2, then each onLoadMore requests 2, 3 and so on; a network failure lowers the value
     * by one.
     */
    private int currentPage = 1;

    private MsgAdapter adapter;

    /**
     * Holds only the page most recently parsed in getData; the accumulated items live in the
     * adapter.
     */
    private ArrayList<Message> msgList = new ArrayList<>();

    private GridLayoutManager girdLayoutManager;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_msg;
    }

    @Override
    protected void onInitView() {

        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setTitle("消息");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Delete taps from item view holders arrive here with the message id and go to deleteMsg.
        adapter = new MsgAdapter(this, new MsgDataViewHolder.OnItemDeleteListener() {
            @Override
            public void delete(String id) {
                deleteMsg(id);
            }
        });
        // Showing the more footer calls onLoadMore on this activity.
        adapter.setMore(R.layout.view_more, this);
        // Tapping the no-more footer resumes load-more, so the footer asks for pages again.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        // A single span, so each message takes a whole row.
        girdLayoutManager = new GridLayoutManager(this, 1);
        girdLayoutManager.setSpanSizeLookup(adapter.obtainTipSpanSizeLookUp());
        recyclerView.setLayoutManager(girdLayoutManager);
        recyclerView.setRefreshingColor(mContext.getResources().getColor(R.color.cFF8019));
        recyclerView.setErrorView(R.layout.view_error);
        recyclerView.setEmptyView(R.layout.msg_no_data_error);
        // The adapter is set with a progress view, which stays until data or the error view
        // replaces it; the empty layout above is shown when the adapter holds no items.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // Loads page 1 straight away; later pull-to-refresh gestures reach the same method through
        // setRefreshListener.
        onRefresh();

    }

    @Override
    public void onLoadMore() {
        // The request is sent before the increment, but the reply arrives later, so by the time a
        // callback runs currentPage already names the page after this one.
        getData(currentPage+"", false);
        currentPage++;
    }

    @Override
    public void onRefresh() {
        // Refresh always starts again from page 1, whatever page load-more had reached.
        currentPage = 1;
        getData(currentPage+"", true);
        currentPage++;
    }

    // 获取消息数据
    private void getData(String currentPage, final boolean isRefresh){
        // The body is read once as a string and parsed twice: first for the integer code and, when
        // it is 0, again for the array at data.data, which fastjson maps to Message objects. The
        // token comes from the locally stored user.
        MsgDataModel.getMsgDataFromNet(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body, a nonzero code or a reply without data.data each pause
                    // load-more and show the error view; unlike onFailure they do not step
                    // currentPage back.
                    if (response.body() == null) {
                        adapter.pauseMore();
                        recyclerView.showError();
                        return;
                    }
                    String responseStr = response.body().string();
                    int code = new JSONObject(responseStr).getInt("code");
                    if(code == 0) { // 获取成功
                        String dataStr = null;
                        try {
                            dataStr = new JSONObject(responseStr).getJSONObject("data").getJSONArray("data").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapter.pauseMore();
                            recyclerView.showError();
                            return;
                        }
                        msgList  = JSON.parseObject(dataStr.toString(), new TypeReference<ArrayList<Message>>() {});
                        // Refresh replaces everything shown with the new page; load-more appends
                        // the page to what is already there.
                        if (isRefresh) {
                            adapter.clear();
                            adapter.addAll(msgList);
                        } else {
                            adapter.addAll(msgList);
                        }
                    } else {
                        adapter.pauseMore();
                        recyclerView.showError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Network failures leave the list as it is, step the counter back and show the error view.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Undoing the increment made after the request was sent means the next load-more
                // asks for the same page again.
                MsgActivity.this.currentPage--;
                adapter.pauseMore();
                recyclerView.showError();
            }
        }, BaseUtils.readLocalUser(this).getUser().getToken(), currentPage, "10");
    }

    // 删除消息
    private void deleteMsg(final String id){
        // On code 0 the first item with the same id is removed and the remaining items are
        // reloaded into the adapter with a toast. A null body, a nonzero code or a network failure
        // changes nothing on screen.
        MsgDataModel.deleteMsg(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        return;
                    }
                    String responseStr = response.body().string();
                    int code = new JSONObject(responseStr).getInt("code");
                    if(code == 0) { // 删除成功
                        List<Message> allData = adapter.getAllData();
                        // Breaking right after the remove ends the for-each loop before it would
                        // step on to the changed list.
                        for(Message msg : allData){
                            if(id.equals(msg.getId())){
                                allData.remove(msg);
                                break;
                            }
                        }
                        // The adapter is rebuilt from the remaining items so the removed row
                        // disappears.
                        adapter.clear();
                        adapter.addAll(allData);
                        ToastUtil.show("删除成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        }, id, BaseUtils.readLocalUser(this).getUser().getToken());
    }
}
