/*
 * Pages through the platform coupon list and lets the user claim a coupon from it. initView builds
 * the adapter, wires the list's refresh and load-more callbacks to this fragment and starts the
 * first load. onRefresh and onLoadMore set the adapter's page bean refresh flag before calling
 * getHomeCouponList, and its response handler reads that flag to decide between replacing and
 * appending rows. mStartPage is shared between these calls and only moves forward when a page
 * arrives with code 0. Tapping a coupon row calls getCoupon with that coupon's id.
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
 * 优惠券中心-平台
 */
public class CouponsCenterPlatformFragment extends BaseAppFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Next page to request. It starts at 1, is reset to 1 by a refresh and is bumped by the
     * response handler, so after page 1 arrives a load-more asks for page 2.
     */
    private int mStartPage = 1;
    /**
     * Sent to the server as a string by getHomeCouponList; newInstance sets it, otherwise it stays
     * 1.
     */
    private int type = 1;
    private ShopCouponsAdapter mAdapter = null;

    public CouponsCenterPlatformFragment() {
    }

    public static CouponsCenterPlatformFragment newInstance(int type) {
        final CouponsCenterPlatformFragment fragment = new CouponsCenterPlatformFragment();
        fragment.setType(type);
        return fragment;
    }

    private void setType(int type) {
        this.type = type;
    }


    /**
     * Asks for one page of 10 coupons using the stored token, area id, type and mStartPage. The
     * body must be JSON with message and code; on code 0 the list under jsonData.data is parsed. A
     * refresh clears the rows first and shows the empty tip when the list is null or empty. A
     * load-more appends, or marks the footer as the end when nothing came back.
     */
    public void getHomeCouponList() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        Api.getDefault(HostType.USER_HTTP_HOST).getHomeCouponList(BaseUtils.readLocalUser(realm).getToken(), BaseUtils.getAreaId(realm), type + "", mStartPage, 10).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    // Set before the code is checked, so the loading tip shown at the start of the
                    // call is hidden on both branches.
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    if (code == 0) {
                        String result = json.getJSONObject("jsonData").getString("data");
                        ArrayList<Coupons> couponList = JSON.parseObject(result, new TypeReference<ArrayList<Coupons>>() {
                        });
                        // Incremented only here, so a page that fails is asked again on the next
                        // load-more with the same number.
                        mStartPage++;
                        if (mAdapter.getPageBean().isRefresh()) {
                            irc.setRefreshing(false);
                            mAdapter.clear();
                            if (couponList == null || couponList.size() == 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else {
                                mAdapter.addAll(couponList);
                            }
                        } else {
                            if (couponList != null && couponList.size() > 0) {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                mAdapter.addAll(couponList);
                            } else {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        }
                    } else {
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        loadedTip.setTips(msg);
                    }
                } catch (Exception e) {
                    // A null body, missing keys or bad JSON land here and are only printed; the
                    // tip and the spinner keep their current state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure stops both the pull-to-refresh spinner and the load-more
                // footer, whichever of the two started the call.
                irc.setRefreshing(false);
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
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

    /**
     * Claims the coupon with the given id for the stored user, with a progress dialog covering the
     * call that both callbacks close before anything else. Code 0 shows a success message; any
     * other code shows the server's message as a short toast.
     */
    public void getCoupon(String id) {
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).getCoupons(BaseUtils.readLocalUser(realm).getToken(), id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        DialogUtils.getInstances().showSuccessMessage("领取成功");
                    } else
                        showShortToast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog();
            }
        });
    }

    @Override
    public void initView() {
        // Each row tap calls getCoupon with the tapped coupon's id.
        mAdapter = new ShopCouponsAdapter(mContext, 0, R.layout.item_shop_coupons,
                coupons -> getCoupon(coupons.getId()));
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Loads the first page only when the adapter holds no rows.
        if (mAdapter.getSize() <= 0) {
            mStartPage = 1;
            getHomeCouponList();
        }
    }


    @Override
    public void onRefresh() {
        // The refresh flag tells the response handler to clear the list instead of appending, and
        // mStartPage goes back to 1.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        getHomeCouponList();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Clearing the flag makes the response handler append. mStartPage is not touched here
        // because the handler already moved it past the last loaded page.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getHomeCouponList();
    }
}
