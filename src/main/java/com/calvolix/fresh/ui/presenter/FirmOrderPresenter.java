/*
 * Builds JSON request bodies from order-confirmation data and sends them to the user host to fetch
 * postage, full-reduction values and usable coupons, to submit orders and to check an address,
 * handing parsed results to the IFirmOrderView. Each FirmOrder becomes one JSON object carrying
 * its cart type, the business id of its first cart item, the stored user token and a comma-joined
 * list of cart ids. getRequestParams builds that body for the three queries, while submitOrder
 * builds a richer one of its own. Every call is an asynchronous Retrofit enqueue. Parsed data
 * reaches the view only when the response's "code" field is 0, and exceptions thrown while reading
 * a response are caught inside the callback.
 */
package com.calvolix.fresh.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppPresenter;
import com.calvolix.fresh.entity.Coupons;
import com.calvolix.fresh.entity.FirmOrder;
import com.calvolix.fresh.entity.Order;
import com.calvolix.fresh.entity.Postage;
import com.calvolix.fresh.entity.ShoppingcartEntity;
import com.calvolix.fresh.ui.view.IFirmOrderView;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirmOrderPresenter extends BaseAppPresenter<IFirmOrderView,BaseModel>{

    /**
     * Serialises one JSON object per FirmOrder into an application/json body. The token comes from
     * the locally stored user and areaId from the stored user address, both read from realm each
     * time this runs. businessId is taken from the first cart item, so an empty shoppingcarList
     * makes get(0) throw IndexOutOfBoundsException, which the JSONException catch does not handle.
     */
    public RequestBody getRequestParams(List<FirmOrder> firmOrders){
        JSONArray array = new JSONArray();
        for (FirmOrder firmOrder : firmOrders){
            JSONObject jsonObject = new JSONObject();
            List<ShoppingcartEntity> mData = firmOrder.shoppingCarItem.shoppingcarList;
            try {
                jsonObject.put("cartType",firmOrder.shoppingCarItem.cartType);
                jsonObject.put("businessId", mData.get(0).getBusinessId());
                jsonObject.put("token", BaseUtils.readLocalUser(realm).getToken());
                jsonObject.put("areaId", BaseUtils.getUserAddress(realm).getAreaId());
                // Every id is written with a leading comma and the first comma is deleted
                // afterwards: cart ids 5 and 8 build ",5,8", which becomes "5,8".
                StringBuffer ids = new StringBuffer();
                for (int j = 0; j < mData.size(); j++) {
                    ids.append("," + mData.get(j).getCartId());
                }
                ids.delete(0, 1);  // 去掉第一个逗号
                jsonObject.put("ids", ids.toString());
                array.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), array.toString());
        return body;
    }

    /**
     * Asks for postage once per distinct businessId, then pairs each returned postage entry with a
     * business id and a timeout flag by their position in the response.
     */
    public void getPostage(List<FirmOrder> firmOrders){
        // Keeps the first FirmOrder seen for each businessId, so orders for businesses A, A, B
        // send two objects. The order of the request array follows HashMap iteration, not the
        // input order.
        Map<String,FirmOrder> reForm = new HashMap<>();
        for (int i = 0;i<firmOrders.size();i++){
            FirmOrder firmOrder = firmOrders.get(i);
            if (!reForm.containsKey(firmOrder.businessId)){
                reForm.put(firmOrder.businessId, firmOrder);
            }
        }
        List<FirmOrder> finalList = new ArrayList<>();
        for (FirmOrder firmOrder : reForm.values()){
            finalList.add(firmOrder);
        }

        // The loading indicator shown here is stopped first thing in both onResponse and
        // onFailure, whatever the response holds.
        mView.showLoading("");
        Api.getDefault(HostType.USER_HTTP_HOST).getPostageDataNews(getRequestParams(finalList)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mView.stopLoading();
                try {
                    String data = response.body().string();
                    JSONObject object = new JSONObject(data);
                    LogUtil.i("getPostage", "onResponse:"+data);
                    String message = object.getString("message");
                    int code = object.getInt("code");
                    // A non-zero code leads to no view call beyond stopping the loading; the
                    // message string is read but not shown.
                    if (code == 0){
                        JSONObject jsonObject = object.getJSONObject("jsonData");
                        String postageText = jsonObject.getString("postage");
                        ArrayList<Postage.PostageBean> postageList = JSON.parseObject(postageText
                                , new TypeReference<ArrayList<Postage.PostageBean>>() {
                                });

                        ArrayList<Postage> postages = new ArrayList<>();

                        JSONArray business = jsonObject.getJSONArray("business");
                        JSONArray isTimeout = jsonObject.getJSONArray("isTimeout");
                        // Index i reads postageList, business and isTimeout together. If business
                        // or isTimeout has fewer entries than postageList, getJSONObject or getInt
                        // throws, the exception is caught below and initPostage is never called.
                        for (int i = 0;i<postageList.size();i++){
                            Postage p = new Postage();
                            Postage.PostageBean bean = postageList.get(i);
                            String businessId = business.getJSONObject(i).getString("id");
                            int isOut = isTimeout.getInt(i);

                            p.setBusinessId(businessId);
                            p.setIsTimeout(isOut);
                            p.setPostage(bean);
                            postages.add(p);
                        }
                        mView.initPostage(postages);
                    }
                } catch (Exception e) {
                    LogUtil.i("getPostage", "Exception:"+e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.i("getOrderFullCut", "onFailure:"+t);
                mView.stopLoading();
            }
        });
    }

    /**
     * Sends all the given orders without grouping by business, unlike getPostage, and passes
     * jsonData.activityValue to the view in array order, so [10, 20.5] becomes a list holding 10.0
     * and 20.5.
     */
    public void getOrderFullCut(List<FirmOrder> firmOrders) {
        mView.showLoading("");
        Api.getDefault(HostType.USER_HTTP_HOST).getOrderFullCut(getRequestParams(firmOrders)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mView.stopLoading();
                try {
                    String data = response.body().string();
                    JSONObject object = new JSONObject(data);
                    LogUtil.i("getOrderFullCut", "onResponse:"+data);
                    String message = object.getString("message");
                    int code = object.getInt("code");
                    if (code == 0){
                        JSONObject jsonObject = object.getJSONObject("jsonData");
                        JSONArray activityValue = jsonObject.getJSONArray("activityValue");
                        ArrayList<Double> list = new ArrayList<>();
                        for (int i = 0;i<activityValue.length();i++){
                            double full = activityValue.getDouble(i);
                            list.add(full);
                        }
                        mView.getOrderFullCut(list);
                    }
                } catch (Exception e) {
                    LogUtil.i("getOrderFullCut", "Exception:"+e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.i("getOrderFullCut", "onFailure:"+t);
                mView.stopLoading();
            }
        });
    }


    /**
     * jsonData is read as a string and parsed by fastjson into a Coupons list. A non-zero code or
     * a parse error leaves the view without an initCoupon call, with only the loading stopped.
     */
    public void getCouponsList(List<FirmOrder> firmOrders) {
        mView.showLoading("");
        Api.getDefault(HostType.USER_HTTP_HOST).getCanUseCouponsTest(getRequestParams(firmOrders)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mView.stopLoading();
                try {
                    String data = response.body().string();
                    JSONObject object = new JSONObject(data);
                    String message = object.getString("message");
                    int code = object.getInt("code");
                    if (code == 0){
                        String json = object.getString("jsonData");
                        List<Coupons> coupons = JSON.parseObject(json,new TypeReference<ArrayList<Coupons>>(){});
                        mView.initCoupon(coupons);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.stopLoading();
            }
        });
    }

    /**
     * Builds its own array rather than using getRequestParams because each order also carries
     * delivery time, coupon, remark, coin and the chosen address id; areaId is not sent here.
     */
    public void submitOrder(List<FirmOrder> firmOrders, String addressId,long defautltTime) {
        mView.showLoading(mContext.getString(R.string.upload_order));
        JSONArray array = new JSONArray();
        for (FirmOrder firmOrder : firmOrders){
            JSONObject jsonObject = new JSONObject();
            List<ShoppingcartEntity> mData = firmOrder.shoppingCarItem.shoppingcarList;
            try {
                // A times of 0 means the order has no time of its own, so defautltTime drives both
                // the formatted "times" string and the isToday flag.
                long times = firmOrder.times == 0 ? defautltTime : firmOrder.times;
                jsonObject.put("times",TimeUtil.formatData2(TimeUtil.dateFormatYMDHMS,times));
                jsonObject.put("couponId",firmOrder.couponId);
                jsonObject.put("remark", firmOrder.remark);
                jsonObject.put("cartType",firmOrder.shoppingCarItem.cartType);
                jsonObject.put("businessId", mData.get(0).getBusinessId());
                // isToday is 0 when the chosen time falls on the current day and 1 otherwise.
                jsonObject.put("isToday",TimeUtil.isToday(times) ? 0 : 1);
                jsonObject.put("token", BaseUtils.readLocalUser(realm).getToken());
                jsonObject.put("addressId", addressId);
                jsonObject.put("coin",firmOrder.coin);
                StringBuffer ids = new StringBuffer();
                for (int j = 0; j < mData.size(); j++) {
                    ids.append("," + mData.get(j).getCartId());
                }
                ids.delete(0, 1);  // 去掉第一个逗号
                jsonObject.put("ids", ids.toString());
                array.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                mView.stopProgressDialog(false, mContext.getString(R.string.net_error));
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), array.toString());

        // Unlike the other calls, loading is not stopped on entry to onResponse. It is stopped on
        // success, and on every other path stopProgressDialog closes it with a message.
        Api.getDefault(HostType.USER_HTTP_HOST).submitOrdersTest(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String data = response.body().string();
                    JSONObject object = new JSONObject(data);
                    LogUtil.i("orderarray", "onResponse:"+data);
                    String message = object.getString("message");
                    int code = object.getInt("code");
                    if (code == 0){
                        mView.stopLoading();
                        String order = object.getJSONObject("jsonData").getString("order");
                        String fatherId = object.getJSONObject("jsonData").getString("fatherId");
                        ArrayList<Order> orders = JSON.parseObject(order,new TypeReference<ArrayList<Order>>(){});
                        mView.submitOrder(fatherId,orders);
                        // After a successful submit, posts the "shopping_car_refresh" event with
                        // an empty payload through mRxManage for its subscribers.
                        mRxManage.post("shopping_car_refresh", "");
                    }else {
                        mView.stopProgressDialog(false, message);
                    }
                } catch (Exception e) {
                    LogUtil.i("orderarray", "Exception:"+e);
                    mView.stopProgressDialog(false, mContext.getString(R.string.net_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.i("orderarray", "onFailure:"+t);
                // A transport failure shows loading_server_failed, whereas failures while reading
                // the response show net_error.
                mView.stopProgressDialog(false, mContext.getString(R.string.loading_server_failed));
            }
        });
    }


    /**
     * Reports true for code 0. Any other code reports false and shows the server message as a
     * toast. If reading throws, neither result is reported and only the loading is stopped.
     */
    public void isRightAdress(String adressId) {
        mView.showLoading("");
        Api.getDefault(HostType.USER_HTTP_HOST).getIsRightAdress(adressId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mView.stopLoading();
                try {
                    String data = response.body().string();
                    JSONObject object = new JSONObject(data);
                    String message = object.getString("message");
                    int code = object.getInt("code");
                    if (code == 0){
                        mView.isRightAdress(true);
                    }else {
                        mView.isRightAdress(false);
                        mView.showShortToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.stopLoading();
            }
        });
    }
}
