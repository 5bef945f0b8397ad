/*
 * Shows one order passed in through the intent and lets the user cancel or confirm it through the
 * user-host API. initView reads the order type and order bean from the intent extras into fields,
 * and initData hands those fields to OrderDetailView, so initData has to run after initView.
 * Cancel and confirm both send an asynchronous request with the locally stored user's token and
 * parse a JSON reply carrying "code" and "message". A code of 0 reports RESULT_OK and closes the
 * screen, and any other code shows the server's message.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.ui.custom.OrderDetailView;
import com.calvolix.fresh.util.BaseUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailOld extends BaseAppActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.order_detail_view)
    OrderDetailView order_detail_view;

    /**
     * Read from the "order" extra in initView, and null if that extra is absent.
     */
    private OrderListBean mOrderListBean;
    /**
     * Taken from the "orderType" extra, with 0 when the extra is missing.
     */
    private int orderType;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The listener turns view actions into requests; cancel and confirm take the first order
        // in the bean's list, so that list must not be empty.
        order_detail_view.setOrderDetail(orderType, mOrderListBean, new OrderDetailView.OnOrderActionListener() {
            @Override
            public void cancelOrder(OrderListBean orderListBean) {
                cancelMyOrder(orderListBean.getOrderList().get(0).getOrderId());
            }

            @Override
            public void call(String phone) {
                BaseUtils.callServiceDialog(mActivity, phone);
            }

            @Override
            public void comment(OrderListBean orderListBean) {

            }

            @Override
            public void confirm(OrderListBean orderListBean) {
                confirmOrder_(orderListBean.getOrderList().get(0).getOrderId());
            }
        });
    }

    /**
     * Shows a progress dialog, then enqueues the cancel request with the token of the user read
     * through realm; both callbacks dismiss the dialog before doing anything else.
     */
    public void cancelMyOrder(String orderId) {
        startProgressDialog();
        // With Retrofit on Android the callbacks arrive on the main thread by default, which the
        // toasts and finish() below depend on.
        Api.getDefault(HostType.USER_HTTP_HOST).cancelOrder(BaseUtils.readLocalUser(realm).getToken(), orderId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    // Retrofit gives a null body for non-2xx responses, so an HTTP error throws
                    // here and ends up in the catch with the failure toast.
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    // getString throws if "message" is absent, so even a code-0 reply without a
                    // message goes to the catch branch.
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        showShortToast("取消成功");
                        // Reports RESULT_OK to an activity that started this one for a result.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed is logged and a failure message is shown.
                    e.printStackTrace();
                    showShortToast("取消失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only dismisses the dialog and shows no toast.
                stopProgressDialog();
            }
        });
    }

    /**
     * Follows the same flow as cancelMyOrder but calls the confirm endpoint and shows its own
     * success and failure toasts.
     */
    public void confirmOrder_(String orderId) {
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).confirmOrder(BaseUtils.readLocalUser(realm).getToken(), orderId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        showShortToast("操作成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("操作失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail111;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("订单详情");
        ntb.setBackGroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        ntb.setTitleColor(mContext.getResources().getColor(R.color.white));
        ntb.setTvLeftVisiable(true);
        ntb.setLeftImagSrc(R.drawable.btn_back_selector2);
        // Both extras are read here, before initData hands them to the detail view.
        orderType = getIntent().getIntExtra("orderType", 0);
        mOrderListBean = (OrderListBean) getIntent().getSerializableExtra("order");
    }
}
