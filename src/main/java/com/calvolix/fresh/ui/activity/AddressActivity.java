/*
 * Shows the user's delivery addresses as a paged, pull-to-refresh list of ten per page, and
 * handles the adapter's row actions: set default, edit, delete and pick. Every list request goes
 * through getAddressList, which uses the shared page counter mStartPage and the page bean's
 * refresh flag that onRefresh or onLoadMore sets just before calling it. A good reply replaces the
 * rows on a refresh and appends them on a load more. Add and edit open AddressAddActivity for a
 * result, and a confirmed add or edit, a changed default or a delete all end in onRefresh, which
 * restarts at page 1.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.ui.adapter.AddressAdapter;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收货地址列表. Extra "from": 0 opened from Mine to manage the addresses, 1 to pick one; a picked
 * address becomes the user address in Realm (type 1) and is returned as "currentAddress". With
 * "needCheckAdress" the list comes from the area request, which marks the addresses outside the
 * current area. Views are bound by AddressActivity_ViewBinding.
 */
public class AddressActivity extends BaseAppActivity implements OnRefreshListener, OnLoadMoreListener,
        AddressAdapter.OnAddressActionListener {

    IRecyclerView irc;
    LoadingTip loadedTip;
    NormalTitleBar ntb;

    /**
     * Both request codes are checked in onActivityResult, and both lead to the same refresh.
     */
    private static final int RQ_ADD_ADDRESS = 1;
    private static final int RQ_EDIT_ADDRESS = 2;
    /**
     * Without the extra the screen picks, as for the "+" of a shop list, which needs an address
     * of the current area before it adds to the cart.
     */
    private int from = 1;
    /**
     * Read once from the intent in initView. It chooses which list request getAddressList sends
     * and is also handed to the adapter.
     */
    private boolean needCheckAdress;
    /**
     * The next page to request, counting from 1. It is raised after each good reply and reset to 1
     * by onRefresh.
     */
    private int mStartPage = 1;
    private AddressAdapter mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The default of 1 matches the field's initial value, so a launch without the extra opens
        // in pick mode.
        from = getIntent().getIntExtra("from", 1);
        needCheckAdress = getIntent().getBooleanExtra("needCheckAdress", false);
        ntb.setTitleText(from == 0 ? "收货地址" : "选择收货地址");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        // The adapter receives the mode and the area check so its rows can match this launch. This
        // activity is the listener for the row actions.
        mAdapter = new AddressAdapter(mContext, R.layout.item_address, from, this, needCheckAdress);
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // A retry from the error tip goes through onRefresh, so it restarts at page 1 and
                // replaces whatever is shown.
                onRefresh();
            }
        });
        // The first load counts as a refresh, so its reply replaces the rows, and an empty first
        // page shows the empty tip.
        mAdapter.getPageBean().setRefresh(true);
        getAddressList();
    }

    /**
     * 添加收货地址
     */
    public void onClick(View view) {
        startActivityForResult(new Intent(this, AddressAddActivity.class), RQ_ADD_ADDRESS);
    }

    /**
     * Fetches page mStartPage with ten rows per page and merges it by the page bean's refresh
     * flag, so callers must set that flag first. Success, server errors and failures each update
     * either the full-screen tip or the load-more footer.
     */
    public void getAddressList() {
        // The full-screen loading tip appears only while the list has no rows; otherwise the
        // refresh header or the footer shows progress.
        if (mAdapter.getSize() == 0) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
        String token = BaseUtils.readLocalUser(realm).getToken();
        // The area variant also sends a fixed 0 and the current area id read from Realm. Both
        // variants send the page number and a page size of 10.
        Call<ResponseBody> request = needCheckAdress
                ? Api.getDefault(HostType.USER_HTTP_HOST).getAreaAdressPageList(token, 0, BaseUtils.getAreaId(realm), mStartPage, 10)
                : Api.getDefault(HostType.USER_HTTP_HOST).getAdressPageList(token, mStartPage, 10);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared before any parsing, so the refresh header stops even when the reply then
                // fails to parse.
                irc.setRefreshing(false);
                try {
                    // For a non-success HTTP status, body() is null, so this line throws and the
                    // catch hands over to loadFailed.
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    // message is read before code, so a reply missing it throws and counts as a
                    // failure even when code is 0.
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        String result = json.getJSONObject("jsonData").getString("data");
                        ArrayList<Address> addressList = JSON.parseObject(result, new TypeReference<ArrayList<Address>>() {
                        });
                        // A null parse result, such as data holding a JSON null, is treated as an
                        // empty page.
                        if (addressList == null) {
                            addressList = new ArrayList<>();
                        }
                        // Raised before the refresh or append choice, even for an empty page. For
                        // example, onRefresh sets 1, the reply raises it to 2, and the next load
                        // more requests page 2.
                        mStartPage = mStartPage + 1;
                        if (mAdapter.getPageBean().isRefresh()) {
                            // A refresh drops the old rows first, so the list shows only the fresh
                            // first page.
                            mAdapter.clear();
                            if (addressList.size() == 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                                mAdapter.addAll(addressList);
                            }
                        } else if (addressList.size() > 0) {
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                            mAdapter.addAll(addressList);
                        } else {
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    } else if (mAdapter.getSize() == 0) {
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        loadedTip.setTips(msg);
                    } else {
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                irc.setRefreshing(false);
                loadFailed();
            }
        });
    }

    /**
     * Shared by parse errors and network failures: with no rows it shows the full-screen error
     * tip, otherwise the footer's error state, leaving the rows in place.
     */
    private void loadFailed() {
        if (mAdapter.getSize() == 0) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request, so the reply replaces the rows rather than
        // appending.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        getAddressList();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // false makes the reply append. mStartPage is left as the last good reply set it.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getAddressList();
    }

    /**
     * 设为默认地址; on any failure the rows are redrawn, undoing the check the tap made.
     */
    @Override
    public void setDefaultAddress(Address bean, int position) {
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).setDefualtAddress(bean.getId(), BaseUtils.readLocalUser(realm).getToken(), bean.getId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        stopProgressDialog();
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            if (code == 0) {
                                // On success the list reloads from page 1 so every row reflects
                                // the new default; the return skips the redraw below.
                                onRefresh();
                                return;
                            }
                            showShortToast(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached on a non-zero code or a parse error, and it restores the rows'
                        // previous check state.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        stopProgressDialog();
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void editAddress(Address bean) {
        Intent intent = new Intent(this, AddressAddActivity.class);
        intent.putExtra("address", bean);
        startActivityForResult(intent, RQ_EDIT_ADDRESS);
    }

    /**
     * 删除地址; a deleted address that was the user address in Realm is removed there too.
     */
    @Override
    public void deleteAddress(final Address bean) {
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).deleteAddress(bean.getId(), BaseUtils.readLocalUser(realm).getToken(), bean.getId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        stopProgressDialog();
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            if (code == 0) {
                                // Compared by id with the address saved in Realm as the user
                                // address. A match clears it, so a deleted address does not stay
                                // selected.
                                Address userAddress = AddressRealm.getInstance().getAddressByType(realm, AddressRealm.USER_ADDRESS);
                                if (userAddress != null && bean.getId().equals(userAddress.getId())) {
                                    AddressRealm.getInstance().clearAddressInfo(realm);
                                }
                                showShortToast("删除成功");
                                // Reloads from page 1, so the deleted row disappears and later
                                // pages are re-fetched.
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
                        // Only the dialog closes: no toast appears and the list stays as it was.
                        stopProgressDialog();
                    }
                });
    }

    @Override
    public void setCurrentAddress(Address bean, int from, int itemposition) {
        // The parameter from, passed by the adapter, shadows the field. Only pick mode (1) acts;
        // in manage mode a tap does nothing here.
        if (from == 1) {
            AddressRealm.getInstance().saveUserAddress(realm, bean);
            Intent data = new Intent();
            data.putExtra("currentAddress", bean);
            // The result is set before finish, which the caller needs in order to receive
            // currentAddress.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed add or edit reloads the list; a cancelled one leaves it as it was.
        if (resultCode == RESULT_OK && (requestCode == RQ_ADD_ADDRESS || requestCode == RQ_EDIT_ADDRESS)) {
            onRefresh();
        }
    }
}
