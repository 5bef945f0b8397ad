/*
 * Lists coupons in a pull-to-refresh recycler and lets the user claim or use them. Type 0 calls
 * getHomeCouponList and any other type calls getMyCouponList. dealData groups each page by
 * business id before it goes to the adapter. The adapter's page bean refresh flag, set by
 * onRefresh or onLoadMore, tells the response handler whether to replace or append rows.
 * mStartPage advances only on code 0. Claiming a coupon goes through getCoupon, and using one
 * posts a tab switch on RxBus and closes the host activity.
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
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.dialog.DialogUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.Coupons;
import com.calvolix.fresh.entity.CouponsListBean;
import com.calvolix.fresh.ui.adapter.CouponsCenterAdapter;
import com.calvolix.fresh.ui.custom.CouponsCenterView;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponsCenterFragment extends BaseAppFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Next page to request. It starts at 1, becomes 2 after the first successful reply, and
     * onRefresh resets it to 1.
     */
    private int mStartPage = 1;
    private int type = 0;
    private CouponsCenterAdapter mAdapter = null;

    public static CouponsCenterFragment newInstance(int type) {
        CouponsCenterFragment couponsCenterFragment = new CouponsCenterFragment();
        couponsCenterFragment.setType(type);
        // Arguments survive when the platform recreates the fragment and plain fields do not, so
        // type is also kept here for initView to read back.
        Bundle args = new Bundle();
        args.putInt("type", type);
        couponsCenterFragment.setArguments(args);
        return couponsCenterFragment;
    }

    private void setType(int type) {
        this.type = type;
    }

    /**
     * On a refresh the whole page switches to the error tip. On load-more the rows already loaded
     * stay visible and only the footer shows an error.
     */
    private void showLoadError() {
        if (mAdapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        } else {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    public void getHomeCouponList() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        Call<ResponseBody> request;
        if (type == 0) {
            // Type 0 is sent as the string "0". Any other type n goes to the second request as the
            // int n - 1, so type 2 sends 1.
            request = Api.getDefault(HostType.USER_HTTP_HOST).getHomeCouponList(BaseUtils.readLocalUser(realm).getToken(),
                    BaseUtils.getAreaId(realm), "" + type, mStartPage, 10);
        } else {
            request = Api.getDefault(HostType.USER_HTTP_HOST).getMyCouponList(BaseUtils.readLocalUser(realm).getToken(),
                    BaseUtils.getAreaId(realm), type - 1, mStartPage, 10);
        }
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An unsuccessful HTTP status gives a null body, which throws here and ends in
                    // showLoadError.
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    if (code == 0) {
                        String result = json.getJSONObject("jsonData").getString("data");
                        List<Coupons> couponList = JSON.parseObject(result, new TypeReference<ArrayList<Coupons>>() {
                        });
                        mStartPage++;
                        if (mAdapter.getPageBean().isRefresh()) {
                            irc.setRefreshing(false);
                            // On a refresh the old rows are cleared before the emptiness check, so
                            // an empty reply shows the empty tip over an empty list.
                            mAdapter.clear();
                            if (couponList == null || couponList.size() == 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else {
                                mAdapter.addAll(dealData(couponList));
                            }
                        } else {
                            if (couponList != null && couponList.size() > 0) {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                mAdapter.addAll(dealData(couponList));
                            } else {
                                // An empty page during load-more marks the end of the list in the
                                // footer.
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        }
                    } else {
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        loadedTip.setTips(msg);
                    }
                } catch (Exception e) {
                    // Failures are logged and shown as an error state.
                    e.printStackTrace();
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showLoadError();
            }
        });
    }

    /**
     * Groups coupons by business id into CouponsListBean entries. Groups follow the order in which
     * each id first appears, and items keep their original order within a group: ids A, B, A, C
     * give groups [A, A], [B], [C]. Grouping covers only the given page, so a later page can add a
     * second group for an id already shown. The work is quadratic in the page size.
     */
    public List<CouponsListBean> dealData(List<Coupons> orderDataModels) {
        List<CouponsListBean> productListBeanList = new ArrayList<>();
        for (int i = 0; i < orderDataModels.size(); i++) {
            String orderId = orderDataModels.get(i).getBusinessId();
            //查看当前集合是否包含此ID
            if (!contain(productListBeanList, orderId)) {
                List<Coupons> orderItemList = new ArrayList<>();
                Coupons currentOrderItem = orderDataModels.get(i);
                orderItemList.add(currentOrderItem);
                //集合中不包含 则拿出与此id相同的所有。并加入到新的集合中
                for (int j = i + 1; j < orderDataModels.size(); j++) {
                    String orderId_ = orderDataModels.get(j).getBusinessId();
                    // Ids are compared with equals, so a null business id on the current item
                    // throws as soon as there is a later item to compare.
                    if (orderId.equals(orderId_)) {
                        orderItemList.add(orderDataModels.get(j));
                    }
                }
                CouponsListBean customOrderItem = new CouponsListBean();
                customOrderItem.setCouponsBeanList(orderItemList);
                //将此数据模型加入到数据源
                productListBeanList.add(customOrderItem);
            }
            // 若包含则扫过
        }
        return productListBeanList;
    }

    /**
     * 检查此ID是否在之前的数据源中已经被收录
     */
    private boolean contain(List<CouponsListBean> productListBeanList, String orderId) {
        // Checking only the first coupon of each group is enough, because every coupon in a group
        // shares its business id.
        for (int i = 0; i < productListBeanList.size(); i++) {
            String orderId_ = productListBeanList.get(i).getCouponsBeanList().get(0).getBusinessId();
            if (orderId.equals(orderId_)) {
                return true;
            }
        }
        return false;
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
     * Claims one coupon by id with the user's token. Both callbacks close the progress dialog
     * first, so it closes even if parsing fails.
     */
    public void getCoupon(String id) {
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).getCoupons(BaseUtils.readLocalUser(realm).getToken(), id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        stopProgressDialog();
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            // Code 0 shows a success dialog, and any other code shows the server's
                            // message as a toast. The coupon list is not reloaded in either case.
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
                    }
                });
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            // Falls back to the current field value when the key is absent. It must run before the
            // adapter is built, because both the adapter and the request depend on type.
            type = getArguments().getInt("type", type);
        }
        loadedTip.setNoDataTips(getString(R.string.no_coupon));
        loadedTip.setNoDataDrawable(R.drawable.nodatapage_coupon);
        mAdapter = new CouponsCenterAdapter(mContext, R.layout.item_coupons_center, type, new CouponsCenterView
                .OnCouponsActionListener() {
            @Override
            public void getCoupons(String couponId) {
                getCoupon(couponId);
            }

            @Override
            public void useCoupons(String couponId, String businessId) {
                // Posts 1 under the switch_tab key to RxBus subscribers, then closes the activity
                // that hosts this fragment.
                RxBus.getInstance().post("switch_tab", 1);
                getActivity().finish();
            }
        });
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        if (mAdapter.getSize() <= 0) {
            mStartPage = 1;
            getHomeCouponList();
        }
    }

    @Override
    public void onRefresh() {
        // Sets the refresh flag first and then resets the page, so the reply replaces the list
        // from page 1.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        getHomeCouponList();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The page is left unchanged, so this asks for the page after the last successful one.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getHomeCouponList();
    }
}
