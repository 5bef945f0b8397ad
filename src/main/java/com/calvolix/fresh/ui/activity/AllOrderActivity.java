/*
 * Lists the user's orders, filtered by a status code chosen from an intent extra, in a two-span
 * EasyRecyclerView with pull-to-refresh and paged load-more of ten rows per request. Each page of
 * order rows from ShoppingcartModel is grouped by order id in dealData into CustomOrderItem
 * entries before it reaches the adapter. Row actions from OrderAllAdapter either open other
 * screens or call OrderAllDataModel. A successful delete or receipt confirmation removes the group
 * locally through deleteOrder instead of reloading. A RESULT_OK returned to this screen calls
 * upgradeGrade, which saves the updated user and grade and then reloads from page one.
 */
package com.calvolix.fresh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.adapter.OrderAllAdapter;
import com.calvolix.fresh.model.OrderAllDataModel;
import com.calvolix.fresh.model.ShoppingcartModel;
import com.calvolix.fresh.model.bean.CustomOrderItem;
import com.calvolix.fresh.model.bean.OrderItem;
import com.calvolix.fresh.model.bean.UserDataModel;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.DialogManager;
import com.calvolix.fresh.utils.ToastUtil;
import com.calvolix.fresh.widget.OrderListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全部订单 ，待付款订单，待收获订单，待评论订单  (只是筛选状态的区别，没有具体的接口区别)
 */

public class AllOrderActivity extends AbsBaseSwipeBackActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Screen mode read from the ARG_ITEM_INFO_ORDER_LOOK_TYPE extra; onInitView maps it to a title
     * and to orderStatus.
     */
    private String type = "all";   //默认是全部

    /**
     * Status filter sent with every list request. The initial "0" survives only when type matches
     * none of the five known strings, and in that case no title is set; "all" sends an empty
     * status.
     */
    private String orderStatus = "0";

    /**
     * Request code for CommentActivity. SettleActivity is also started with 0, and
     * onActivityResult does not check which one returned.
     */
    public static final int RQ_COMMENT = 0;

    private EasyRecyclerView recyclerView;

    private GridLayoutManager girdLayoutManager;

    public OrderAllAdapter adapter;

    public static final String ARG_ITEM_INFO_ORDER_LOOK_TYPE = "item_info_order_type";//类型

    /**
     * Next page to request. Each request advances it right away; a failed load-more steps it
     * back.
     */
    private int currentPage = 1;
    /**
     * Most recent page as parsed, before grouping; replaced on each successful load.
     */
    List<OrderItem> orderItemList = new ArrayList<>();
    /**
     * Reassigned by every dealData call, so after a load-more it holds only that page's groups,
     * not everything shown in the adapter.
     */
    public List<CustomOrderItem> customOrderItemList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_all_order;
    }

    @Override
    protected void onInitView() {
        mContext = this;
        // A missing extra keeps the "all" default.
        if (getIntent().getStringExtra(ARG_ITEM_INFO_ORDER_LOOK_TYPE) != null) {
            type = getIntent().getStringExtra(ARG_ITEM_INFO_ORDER_LOOK_TYPE);
        }
        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setImmersive(true);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (type.equals("comment")) {
            titleBar.setTitle("待评论订单");
            orderStatus = "2";
        } else if (type.equals("deliver")) {
            titleBar.setTitle("待收货订单");
            orderStatus = "1";
        } else if (type.equals("pay")) {
            titleBar.setTitle("待付款订单");
            orderStatus = "0";
        } else if (type.equals("all")) {
            titleBar.setTitle("全部订单");
            orderStatus = "";
        } else if (type.equals("done")) {
            titleBar.setTitle("已完成订单");
            orderStatus = "3";
        }
        adapter = new OrderAllAdapter(this, new OrderListView.OnItemClickListener() {
            @Override
            public void deleteOrder(final String orderId) {
                // The user confirms first; removeOrder then reuses the same dialog as its progress
                // indicator.
                DialogManager.showWarningDialog(mContext, "确定删除该订单吗", "", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        removeOrder(sweetAlertDialog, orderId);
                    }
                });
            }

            @Override
            public void confirmOrder(String orderId) {
                confirmGetOrder(orderId);
            }

            @Override
            public void trackOrder(String orderId) {
                Intent intent = new Intent(mContext, OrderStatusActiivty.class);
                intent.putExtra("orderId", orderId);
                mContext.startActivity(intent);
            }

            @Override
            public void buyAgain(String orderId) {
                Intent intent = new Intent(mContext, BuyAgainActivity.class);
                intent.putExtra("orderId", orderId);
                mContext.startActivity(intent);
            }

            @Override
            public void comment(OrderItem orderItem, int orderEvaluate) {
                // The result comes back to onActivityResult under RQ_COMMENT. The whole OrderItem
                // is sent along with its id and the evaluate flag passed by the row.
                Intent intent = new Intent(mContext, CommentActivity.class);
                intent.putExtra("singleOrder", orderItem);
                intent.putExtra("orderId", orderItem.getId());
                intent.putExtra("orderEvaluate", orderEvaluate);
                startActivityForResult(intent, RQ_COMMENT);
            }

            @Override
            public void startPay(final String orderId) {
                payOrder(orderId);
            }
        });
        // Tapping the no-more or the error footer calls resumeMore, so loading is tried again.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        adapter.setMore(R.layout.view_more, this);

        recyclerView = (EasyRecyclerView) findViewById(R.id.order_all_data);
        // Two spans per row, with the adapter supplying each item's span size.
        girdLayoutManager = new GridLayoutManager(this, 2);
        girdLayoutManager.setSpanSizeLookup(adapter.obtainTipSpanSizeLookUp());
        recyclerView.setLayoutManager(girdLayoutManager);
        recyclerView.setRefreshListener(this);
        recyclerView.setEmptyView(R.layout.order_no_data_error);
        recyclerView.setErrorView(R.layout.view_net_error);
        recyclerView.setRefreshingColor(mContext.getResources().getColor(R.color.cFF8019));
        recyclerView.setAdapterWithProgress(adapter);

        // Loads page 1 immediately, which also leaves currentPage at 2.
        onRefresh();

        // When arriving with the pay flag, upgradeGrade also runs, and once it answers the list is
        // refreshed a second time.
        if (getIntent().getBooleanExtra("pay", false)) {
            upgradeGrade();
        }
    }

    /**
     * Asks the server to pay the order. On code 0 the raw response goes to SettleActivity as the
     * data extra, and a RESULT_OK from that screen lands in onActivityResult. Any exception, a
     * null body included, is only logged.
     */
    private void payOrder(final String orderId) {
        OrderAllDataModel.payOrder(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JSONObject json = new JSONObject(jsonStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    if (code == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("data", jsonStr);
                        intent.setClass(mContext, SettleActivity.class);
                        startActivityForResult(intent, 0);
                    } else if (!BaseUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtil.show("网络连接失败，请稍后重试");
            }
        }, orderId, BaseUtils.readLocalUser(mContext).getUser().getToken());
    }

    /**
     * Confirms receipt. On success the order leaves this list locally through deleteOrder rather
     * than by reloading, whatever the current filter.
     */
    private void confirmGetOrder(final String orderId) {
        OrderAllDataModel.confirmOrder(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JSONObject json = new JSONObject(jsonStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    if (code == 0) {
                        ToastUtil.show("确认收货成功");
                        deleteOrder(orderId);
                    } else if (!BaseUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtil.show("网络连接失败，请稍后重试");
            }
        }, orderId, BaseUtils.readLocalUser(mContext).getUser().getToken());
    }

    /**
     * Turns the confirm dialog into a progress spinner with no cancel button, then deletes the
     * order on the server with the current token.
     */
    public void removeOrder(final SweetAlertDialog sweetAlertDialog, final String orderId) {

        List<CustomOrderItem> customOrderItemList = this.customOrderItemList;
        sweetAlertDialog.setTitleText("正在删除该商品");
        sweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.showCancelButton(false);
        OrderAllDataModel.deleteOrder(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // A missing body is routed to onFailure with a null Throwable, which dismisses
                    // the dialog and shows the network error toast.
                    if (response.body() == null) { onFailure(call, null); return; }
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    // The dialog is dismissed for any parsed server code before the outcome is
                    // reported.
                    sweetAlertDialog.dismiss();
                    if (code == 0) {
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        deleteOrder(orderId);
                    } else if (!BaseUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sweetAlertDialog.dismiss();
                ToastUtil.show("网络连接失败，请稍后重试");
            }

        }, orderId, BaseUtils.readLocalUser(mContext).getUser().getToken());
    }

    /**
     * Drops the first group whose first OrderItem has the given id, then refills the adapter from
     * the remaining list. Checking index 0 works because every group built by dealData holds at
     * least one item and all its items share one id. An id that matches nothing refills the
     * adapter with the same contents.
     */
    public void deleteOrder(String orderId) {
        List<CustomOrderItem> allData = adapter.getAllData();

        for (int i = 0; i < allData.size(); i++) {
            OrderItem orderItem = allData.get(i).getOrderItemList().get(0);
            if (orderItem.getId().equals(orderId)) {
                allData.remove(i);
                break;
            }
        }
        adapter.clear();
        adapter.addAll(allData);
    }

    /**
     * Example: after a refresh currentPage is 2, so the first load-more asks for "2" and leaves 3.
     * If that request fails, onLoadFailed puts it back to 2, so the retry asks for the same page.
     */
    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        getData("" + currentPage, false);
        currentPage++;
    }

    @Override
    public void onRefresh() {
        // Always restarts from page 1. The adapter is cleared only when that response succeeds, so
        // a failed refresh keeps the old rows in the adapter.
        currentPage = 1;

        getData("" + currentPage, true);
        currentPage++;
    }

    private void onLoadFailed(boolean isRefresh) {
        // Only load-more failures undo the page step. After a failed refresh currentPage stays at
        // 2, and the next refresh resets it anyway.
        if (!isRefresh) {
            currentPage--;
        }
        // Footer loading stays paused until resumeMore is called from a tap on the error or
        // no-more footer.
        adapter.pauseMore();
        recyclerView.showError();
    }

    private void getData(String currentPage, final boolean isRefresh) {
        // isEvaluate is always empty here, so filtering depends on orderStatus alone.
        getOrderListByCondition(currentPage, orderStatus, "", isRefresh);
    }

    /**
     * Requests one page of ten rows with the token read at call time. The order rows sit in the
     * array at data.data of the response.
     */
    private void getOrderListByCondition(String currentPage, String status, String isEvaluate, final boolean isRefresh) {
        ShoppingcartModel.getOrderListByCondition(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body only shows the error view. Unlike the other failure paths, it
                    // neither pauses load-more nor undoes the page step.
                    if (response.body() == null) {
                        recyclerView.showError();
                    } else {
                        String responseStr = response.body().string();
                        JSONObject json = new JSONObject(responseStr);
                        int code = json.getInt("code");
                        if (code == 0) {
                            // The org.json pass extracts the array, and fastjson then maps it to
                            // OrderItem objects.
                            String dataStr = (new JSONObject(responseStr)).getJSONObject("data").getJSONArray("data").toString();
                            orderItemList = JSON.parseObject(dataStr.toString(), new TypeReference<ArrayList<OrderItem>>() {
                            });
                            // Grouping happens per page, so rows of one order that are split
                            // across two pages become two separate groups.
                            if (isRefresh) {
                                adapter.clear();
                                adapter.addAll(dealData(orderItemList));
                            } else {
                                adapter.addAll(dealData(orderItemList));
                            }
                        } else {
                            onLoadFailed(isRefresh);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onLoadFailed(isRefresh);
                } catch (IOException e) {
                    e.printStackTrace();
                    onLoadFailed(isRefresh);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.getMessage();
                onLoadFailed(isRefresh);
            }
        }, currentPage, "10", status, isEvaluate, BaseUtils.readLocalUser(this).getUser().getToken());
    }

    /**
     * 判断该列表是否含有此订单
     */
    private boolean contain(List<CustomOrderItem> customOrderItemList, String orderId) {
        // Compares against each group's first item only, since all items in a group share one id.
        for (int i = 0; i < customOrderItemList.size(); i++) {
            String orderId_ = customOrderItemList.get(i).getOrderItemList().get(0).getId();
            if (orderId.equals(orderId_)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Groups rows by order id, keeping the order in which each id first appears; each new group
     * takes the row at i plus every later row with the same id. Example: ids A, B, A, C give
     * groups [A, A], [B], [C]; the second A is skipped on its own turn because contain already
     * finds it. Time grows with the square of the page size, and the result is also stored in
     * customOrderItemList.
     */
    public List<CustomOrderItem> dealData(List<OrderItem> orderDataModels) {

        customOrderItemList = new ArrayList<>();
        for (int i = 0; i < orderDataModels.size(); i++) {
            String orderId = orderDataModels.get(i).getId();
            if (!contain(customOrderItemList, orderId)) {
                List<OrderItem> orderItemList = new ArrayList<OrderItem>();
                OrderItem currentOrderItem = orderDataModels.get(i);
                orderItemList.add(currentOrderItem);
                for (int j = i + 1; j < orderDataModels.size(); j++) {
                    String orderId_ = orderDataModels.get(j).getId();
                    if (orderId.equals(orderId_)) {
                        orderItemList.add(orderDataModels.get(j));
                    }
                }
                CustomOrderItem customOrderItem = new CustomOrderItem();
                customOrderItem.setOrderItemList(orderItemList);
                customOrderItemList.add(customOrderItem);
            }
        }
        return customOrderItemList;
    }

    /**
     * Fetches the user's updated data and grade; on code 0 both replace the values in the locally
     * stored user, which is then saved. The list reloads from page 1 after any parsed answer and
     * after a failed call, but not when reading or parsing throws.
     */
    private void upgradeGrade() {
        OrderAllDataModel.upgradeGrade(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JSONObject json = new JSONObject(jsonStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    if (code == 0) {
                        String result = json.getString("data");
                        UserDataModel userData = JSON .parseObject(result, new TypeReference<UserDataModel>() {
                        }.getType());
                        UserDataModel user = BaseUtils.readLocalUser(AllOrderActivity.this);
                        user.setUser(userData.getUser());
                        user.setGrade(userData.getGrade());
                        BaseUtils.saveLocalUser(mContext, user);
                    } else if (!BaseUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                    }
                    onRefresh();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onRefresh();
            }
        }, BaseUtils.readLocalUser(AllOrderActivity.this).getUser().getToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whether from the comment screen or from SettleActivity, triggers
        // upgradeGrade and, through it, a reload.
        if (resultCode == Activity.RESULT_OK) {
            upgradeGrade();
        }
    }
}
