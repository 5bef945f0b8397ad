/*
 * Shows a shop's coupons in a pull-to-refresh, load-more list and lets the user claim one.
 * initView builds the adapter with a claim callback, wires the refresh and load-more listeners,
 * recovers businessId from the arguments, and requests the first page. onRefresh and onLoadMore
 * set the adapter page bean's refresh flag before calling getHomeCouponList, whose response
 * handler reads that flag to either replace the list or append to it. mStartPage is the shared
 * page cursor: reset to 1 on refresh and advanced after each response with code 0. Claims go
 * through getCoupon, which keeps a progress dialog up until its request finishes.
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
import com.jaydenxiao.common.commonwidget.dialog.DialogUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.Coupons;
import com.calvolix.fresh.ui.adapter.ShopCouponsAdapter;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商铺代金券界面
 */
public class ShopCouponsFragment extends BaseAppFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Page number sent with the next list request, starting at 1.
     */
    private int mStartPage = 1;
    private ShopCouponsAdapter mAdapter = null;

    private String businessId;

    /**
     * The id goes into the arguments as well as the field, so initView can still read it from the
     * arguments when the field is null, as it is after the system recreates the fragment with its
     * no-argument constructor.
     */
    public static ShopCouponsFragment newInstance(String businessId) {
        ShopCouponsFragment fragment = new ShopCouponsFragment();
        Bundle args = new Bundle();
        args.putString("businessId", businessId);
        fragment.setArguments(args);
        fragment.setBusinessId(businessId);
        return fragment;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * The footer shows ERROR only when the failed request was a load-more; the spinner is stopped
     * in both cases, and msg appears in the loading tip.
     */
    private void showListError(String msg) {
        irc.setRefreshing(false);
        if (!mAdapter.getPageBean().isRefresh()) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
    }

    //获取商铺的优惠券
    public void getHomeCouponList() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        // Asks for page mStartPage with 10 items, using the locally stored user's token; both
        // callbacks touch views directly, relying on Retrofit delivering them on the main thread.
        Api.getDefault(HostType.USER_HTTP_HOST).getBusinessCoupons(BaseUtils.readLocalUser(realm).getToken(), businessId,
                mStartPage, 10).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body must be a JSON object with message, code and jsonData.data; a null
                    // body or a missing key throws and ends in showListError with the exception
                    // message.
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    if (code == 0) {
                        String result = json.getJSONObject("jsonData").getString("data");
                        ArrayList<Coupons> couponsList = JSON.parseObject(result, new TypeReference<ArrayList<Coupons>>() {
                        });
                        // Example: after page 1 arrives the counter becomes 2, so the next
                        // load-more requests page 2.
                        mStartPage++;
                        if (mAdapter.getPageBean().isRefresh()) {
                            irc.setRefreshing(false);
                            mAdapter.clear();
                            // An empty first page clears the list and shows the empty tip.
                            if (couponsList == null || couponsList.size() == 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else {
                                mAdapter.addAll(couponsList);
                            }
                        } else {
                            // On load-more, a non-empty page hides the footer and is appended,
                            // while an empty page marks the list as finished with THE_END.
                            if (couponsList != null && couponsList.size() > 0) {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                mAdapter.addAll(couponsList);
                            } else {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        }
                    } else {
                        // A non-zero code shows the server's message as the error.
                        showListError(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showListError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showListError(t.getMessage());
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

    //网络请求领券
    public void getCoupon(String id) {
        // The dialog stays up until onResponse or onFailure stops it.
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).getCoupons(BaseUtils.readLocalUser(realm).getToken(), id
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    // Code 0 shows a success dialog; any other code shows the server's message as
                    // a toast, and a parse exception is only printed.
                    if (code == 0) {
                        DialogUtils.getInstances().showSuccessMessage("领取成功");
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog();
                showShortToast("领取失败");
            }
        });
    }

    @Override
    public void initView() {
        // Tapping claim on an item sends that coupon's id to getCoupon.
        mAdapter = new ShopCouponsAdapter(mContext, 0, R.layout.item_shop_coupons, new ShopCouponsAdapter.OnCouponsGetListener() {
            @Override
            public void getCoupons(Coupons coupons) {
                getCoupon(coupons.getId());
            }
        });
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // The arguments are read only when the field is still unset, so an id given through
        // setBusinessId takes precedence.
        if (businessId == null && getArguments() != null) {
            businessId = getArguments().getString("businessId");
        }
        // The first request runs here with the counter reset to 1, so the list is filled when the
        // view is first built.
        if (mAdapter.getSize() <= 0) {
            mStartPage = 1;
            getHomeCouponList();
        }
    }

    @Override
    public void onRefresh() {
        // The flag must be set before the request, because onResponse reads it to choose between
        // clearing and appending.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        getHomeCouponList();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // mStartPage is left as is, so this request continues from the page after the last one
        // loaded.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getHomeCouponList();
    }

}
