/*
 * Shows the user's followed shops in a pull-to-refresh list and lets the user unfollow one.
 * initData asks the user host for a page of up to 100 followed stores, using the local user's
 * token and area. It parses the "stores" and "activity" arrays, attaches each promotion to the
 * store with a matching business id, and then either replaces or extends the adapter's content.
 * mStartPage and the adapter page bean's refresh flag are the state shared between the request and
 * its callback. The list is refreshed on every resume and again after each successful unfollow.
 */
package com.calvolix.fresh.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.CommunityStore;
import com.calvolix.fresh.entity.CommunityStoreWithPromotion;
import com.calvolix.fresh.entity.Promotion;
import com.calvolix.fresh.ui.activity.ShopActivity;
import com.calvolix.fresh.ui.adapter.AttentionShopAdapter;
import com.calvolix.fresh.ui.custom.RecycleViewDivider;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttentionShopFragment extends BaseAppFragment implements OnRefreshListener {

    /**
     * Page number sent with the next list request. onRefresh and initView reset it to 1, and each
     * reply with code 0 moves it up by one.
     */
    private int mStartPage = 0;

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Created in initView. onRefresh and both network callbacks dereference it, so they depend on
     * initView having run first.
     */
    private AttentionShopAdapter mAdapter = null;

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
        // Sets the picture and text that the loading tip shows when the followed list comes back
        // empty.
        loadedTip.setNoDataDrawable(R.drawable.nodatapage_collect);
        loadedTip.setNoDataTips(getString(R.string.no_attention_shop));
        // A row click opens ShopActivity with the store's id under "businessId". A delete action
        // forwards the row position and collect id to cancelCollect.
        mAdapter = new AttentionShopAdapter(mContext, R.layout.item_attention_shop, new AttentionShopAdapter.OnItemClickListener() {
            @Override
            public void itemClick(CommunityStoreWithPromotion store) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("businessId", store.getCs().getId());
                startActivity(ShopActivity.class, bundle);
            }

            @Override
            public void delete(int position, String collectId) {
                cancelCollect(position, collectId);
            }
        });
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        // Puts a light grey (245,245,245) divider between rows, with its size taken from px2dp of
        // 20.
        irc.addItemDecoration(new RecycleViewDivider(mContext, 1, UIUtils.px2dp(mContext, 20), Color.rgb(245, 245, 245)));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        // Load-more is switched off, so new data reaches the list through the refresh path.
        irc.setLoadMoreEnabled(false);
        // Starts from page 1 when the adapter holds no items.
        if (mAdapter.getSize() <= 0) {
            mStartPage = 1;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every time the fragment resumes, so an unfollow made on another screen shows
        // up here. On first display this may send a request in addition to the one from initView.
        onRefresh();
    }

    /**
     * Requests page mStartPage of up to 100 followed stores and applies the reply to the list and
     * the loading tip.
     */
    public void initData() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        Api.getDefault(HostType.USER_HTTP_HOST).getCSAttentionList(BaseUtils.readLocalUser(realm).getToken(), BaseUtils.getAreaId(realm), mStartPage, 100)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit's body() is null for an unsuccessful HTTP response. The
                            // resulting exception is caught below and shown as an error.
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            LogUtil.i("bean", "msg tostring:" + msg);
                            int code = json.getInt("code");
                            // A reply that fails to parse before this point is shown as an error
                            // by the catch below.
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);

                            // Code 0 means success. Any other code shows the empty state with a
                            // fixed no-followed-shops tip.
                            if (code == 0) {
                                JSONObject jsonData = json.getJSONObject("jsonData");

                                String resultCS;
                                ArrayList<CommunityStore> communityStoreList = new ArrayList<>();
                                ArrayList<Promotion> promotionList = new ArrayList<>();
                                // If "stores" is absent, both lists stay empty and a refresh ends
                                // in the empty state. "activity" is read only when "stores" is
                                // present.
                                if(jsonData.has("stores")) {
                                    JSONObject jsonBean = jsonData.getJSONObject("stores");
                                    resultCS = jsonBean.getString("data");
                                    communityStoreList = JSON.parseObject(resultCS, new TypeReference<ArrayList<CommunityStore>>() {
                                    });
                                    // Stops a null parse result from reaching dealData, which
                                    // iterates the store list.
                                    if (communityStoreList == null) {
                                        communityStoreList = new ArrayList<>();
                                    }

                                    if(jsonData.has("activity")) {
                                        String resultPromotion = jsonData.getString("activity");
                                        promotionList = JSON.parseObject(resultPromotion, new TypeReference<ArrayList<Promotion>>() {
                                        });
                                    }
                                }
                                List<CommunityStoreWithPromotion> communityStoreWithPromotionList = dealData(communityStoreList, promotionList);
                                mStartPage++;
                                // The refresh flag decides the outcome: when set, the adapter is
                                // cleared and refilled; when not set, the new stores are appended
                                // to the existing rows.
                                if (mAdapter.getPageBean().isRefresh()) {
                                    irc.setRefreshing(false);
                                    mAdapter.clear();
                                    // Emptiness is judged on the raw store list, which has the
                                    // same size as the joined list built by dealData.
                                    if (communityStoreList == null || communityStoreList.size() == 0 ) {
                                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                    } else {
                                        mAdapter.addAll(communityStoreWithPromotionList);
                                    }
                                } else {
                                    // When appending, a page with stores hides the footer, and a
                                    // page with no stores marks the end of the list.
                                    if (communityStoreList.size() > 0) {
                                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                        mAdapter.addAll(communityStoreWithPromotionList);
                                    } else {
                                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                    }
                                }
                            } else {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                loadedTip.setTips("您还没有关注的店铺");
                            }
                        } catch (Exception e) {
                            // Any parse or null failure in the block above shows the error state
                            // and stops the refresh spinner.
                            e.printStackTrace();
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                            irc.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // During a refresh, a network failure shows its message in the loading
                        // tip. Otherwise the failure is shown only in the load-more footer.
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
     * Wraps each store in order and attaches every promotion whose business id equals the store's
     * id. For example, stores A and B with promotions for A, A and B give A two promotions and B
     * one. Promotions that match no store are dropped. The work grows as stores times promotions.
     */
    private List<CommunityStoreWithPromotion> dealData(ArrayList<CommunityStore> communityStoreList, ArrayList<Promotion> promotionList) {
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
            communityStoreWithPromotionList.add(communityStoreWithPromotion);
        }
        return communityStoreWithPromotionList;
    }

    /**
     * Shows a progress dialog and asks the server to unfollow. The collect id is sent as both the
     * first and the third argument, with the user's token between them. On code 0 it shows a toast
     * and reloads the whole list rather than removing a single row. Any other code shows the
     * server's message.
     */
    public void cancelCollect(int position, String id) {
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST)
                .cancelCollectShop(id, BaseUtils.readLocalUser(realm).getToken(), id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The dialog is dismissed before parsing, so it closes even when parsing
                        // throws.
                        stopProgressDialog();
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            if (code == 0) {
                                showShortToast("取消关注");
                                onRefresh();
                            } else {
                                showShortToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only closes the dialog, and the list stays as it was.
                        stopProgressDialog();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Sets the refresh flag so that the callback replaces the adapter's content, resets paging
        // to the first page, and shows the spinner before the request is sent.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        initData();
    }
}
