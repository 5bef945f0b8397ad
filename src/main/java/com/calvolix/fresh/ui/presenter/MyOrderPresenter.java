/*
 * Manages the user's order list and order actions. getOrderByType loads one page of 10 order rows,
 * groups the rows by orderId through dealData, and advances the page counter mStartPage on
 * success. confirmOrder, cancelMyOrder, deleteMyOrder and refundMyOrder each show a loading state,
 * send the stored user's token with the order id, and then close the dialog through
 * stopProgressDialog with a success flag and a message. On success they also ask the view to
 * refresh the list. Every request reads the token again from the local user in realm.
 */
package com.calvolix.fresh.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppPresenter;
import com.calvolix.fresh.entity.Order;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.ui.view.IMyOrderView;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderPresenter extends BaseAppPresenter<IMyOrderView, BaseModel> {
    /**
     * Page for the next getOrderByType call. It is public, and nothing in this class resets it. It
     * advances only after a code-0 response.
     */
    public int mStartPage = 1;

    public void getOrderByType(int orderStatus) {
        // The loading state is set before the request, and the paths below replace it with error
        // or with data.
        mView.setLoadingStatus(LoadingTip.LoadStatus.loading);
        // The page size is fixed at 10. The token comes from the user stored in realm at the
        // moment of the call.
        Call<ResponseBody> request = Api.getDefault(HostType.USER_HTTP_HOST).getUserOrderList(BaseUtils.readLocalUser(realm).getToken(), orderStatus, mStartPage, 10);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    json.getString("message");
                    int code = json.getInt("code");

                    if (code == 0) {
                        String result = json.getJSONObject("jsonData").getString("data");
                        ArrayList<Order> productList = JSON.parseObject(result,
                                new TypeReference<ArrayList<Order>>() {
                                });
                        // The page advances before the view receives the grouped data.
                        mStartPage++;
                        mView.getOrderByTypeSuccess(dealData(productList));
                    } else {
                        // A nonzero code and a parse error set the error status. A transport
                        // failure calls getOrderByTypeFailed instead.
                        mView.setLoadingStatus(LoadingTip.LoadStatus.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.setLoadingStatus(LoadingTip.LoadStatus.error);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.getOrderByTypeFailed();
            }
        });
    }

    /**
     * 处理订单请求数据，按orderId分组
     */
    public List<OrderListBean> dealData(List<Order> orderDataModels) {
        // Groups rows that share an orderId into one OrderListBean. Groups keep the order in which
        // each id first appears, and rows inside a group keep their input order. Example: ids A,
        // B, A, C give [A,A], [B], [C]. Empty input returns an empty list. Every row needs a
        // non-null orderId, because equals is called on it.
        List<OrderListBean> orderListBeanList = new ArrayList<>();
        for (int i = 0; i < orderDataModels.size(); i++) {
            String orderId = orderDataModels.get(i).getOrderId();
            List<Order> orderItemList = new ArrayList<>();
            // An id that already has a group was fully collected when it first appeared, so later
            // rows with that id are skipped here.
            if (!contain(orderListBeanList,orderId)){
                Order currentOrderItem = orderDataModels.get(i);
                orderItemList.add(currentOrderItem);
                // Only later rows are scanned, because an earlier row with the same id would
                // already have created the group.
                for (int j = i+1; j < orderDataModels.size(); j++) {
                    String orderId_ = orderDataModels.get(j).getOrderId();
                    if (orderId.equals(orderId_)) {
                        orderItemList.add(orderDataModels.get(j));
                    }
                }
                OrderListBean customOrderListBeanItem = new OrderListBean();
                customOrderListBeanItem.setOrderList(orderItemList);
                orderListBeanList.add(customOrderListBeanItem);
            }

        }
        return orderListBeanList;
    }

    private boolean contain(List<OrderListBean> orderListBeanList, String orderId) {
        boolean found = false;
        for (int i = 0; i < orderListBeanList.size(); i++) {
            // Every group is created holding at least the row that started it, so get(0) is
            // present, and all rows in a group share its id.
            String orderId_ = orderListBeanList.get(i).getOrderList().get(0).getOrderId();
            if (orderId.equals(orderId_)){
                found = true;
                break;
            }
        }
        return found;
    }


    public void confirmOrder(String orderId) {
        mView.showLoading();
        Api.getDefault(HostType.USER_HTTP_HOST).confirmOrder(BaseUtils.readLocalUser(realm).getToken(), orderId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        // On success the message comes from string resources, and the order list
                        // is refreshed. On a nonzero code the server's message is shown instead.
                        mView.stopProgressDialog(true, mContext.getString(R.string.order_confirm_success));
                        mView.refreshOrderList();
                    } else {
                        mView.stopProgressDialog(false, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error is reported as a network error, while a transport failure
                    // below uses the server-failed text.
                    mView.stopProgressDialog(false, mContext.getString(R.string.net_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.stopProgressDialog(false, mContext.getString(R.string.loading_server_failed));
            }
        });
    }

    public void cancelMyOrder(String orderId) {
        mView.showLoading();
        // Follows the same message and refresh pattern as confirmOrder, with the cancel success
        // text.
        Api.getDefault(HostType.USER_HTTP_HOST).cancelOrder(BaseUtils.readLocalUser(realm).getToken(), orderId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        mView.stopProgressDialog(true, mContext.getString(R.string.order_cancel_success));
                        //刷新订单列表
                        mView.refreshOrderList();
                    } else {
                        mView.stopProgressDialog(false, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.stopProgressDialog(false, mContext.getString(R.string.net_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.stopProgressDialog(false, mContext.getString(R.string.loading_server_failed));
            }
        });
    }

    public void deleteMyOrder(String orderId) {
        mView.showLoading();
        // Follows the same message and refresh pattern as confirmOrder, with the delete success
        // text.
        Api.getDefault(HostType.USER_HTTP_HOST).deleteOrder(BaseUtils.readLocalUser(realm).getToken(), orderId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        mView.stopProgressDialog(true, mContext.getString(R.string.order_delete_success));
                        mView.refreshOrderList();
                    } else {
                        mView.stopProgressDialog(false, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.stopProgressDialog(false, mContext.getString(R.string.net_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.stopProgressDialog(false, mContext.getString(R.string.loading_server_failed));
            }
        });
    }

    public void refundMyOrder(String orderId, String message) {
        mView.showLoading();
        // Sends the user's message text with the order id. The result is handled like the other
        // order actions, with the refund-application success text.
        Api.getDefault(HostType.USER_HTTP_HOST).refundOrder(BaseUtils.readLocalUser(realm).getToken(), orderId, message).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");

                    if (code == 0) {
                        mView.stopProgressDialog(true, mContext.getString(R.string.application_of_refund_success));
                        mView.refreshOrderList();
                    } else {
                        mView.stopProgressDialog(false, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.stopProgressDialog(false, mContext.getString(R.string.net_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.stopProgressDialog(false, mContext.getString(R.string.loading_server_failed));
            }
        });
    }
}
