/*
 * Loads the home screen's data: the area for a location, a paged list of hot-sale products with
 * their activities, banners, promotion covers and express products, and it also adds products to
 * the cart. Every request reads a JSON envelope with org.json, checks "code", and parses
 * "jsonData" into entity lists with fastjson before calling back into mView. Most requests send
 * the area id that BaseUtils.getAreaId reads from realm. getAreaByLocation writes the located area
 * through AddressRealm. hotSalePage is the only state kept between calls, and getHotSale both
 * reads and advances it.
 */
package com.calvolix.fresh.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.basebean.CartCallBack;
import com.jaydenxiao.common.basebean.Complete;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.uuch.adlibrary.bean.BannerEntity;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppPresenter;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.ActivitysBean;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.entity.Area;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.PromotionCover;
import com.calvolix.fresh.ui.view.IHomePageView;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.CartUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the home page. Each method queues one request on Api.getDefault(HostType.USER_HTTP_HOST) and hands
 * parsed results to the IHomePageView from the Retrofit callback.
 */
public class HomePagePresenter extends BaseAppPresenter<IHomePageView, BaseModel> {
    /**
     * Next hot-sale page to request. It starts at 1 and is reset to 1 by a refresh. It is
     * incremented only when a response has code 0, so a load-more that fails asks for the same
     * page again. Example: a refresh loads page 1 and leaves 2, so the next load-more requests
     * page 2.
     */
    int hotSalePage = 1;
    //获取根据纬经度定位的区域
    public void getAreaByLocation(double longitude, double latitude) {
        // The arguments are passed longitude first, then latitude, in the same order this method
        // receives them.
        Api.getDefault(HostType.USER_HTTP_HOST).getAreaByLocation(longitude, latitude)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // An HTTP error response carries no body. The exception that follows
                            // lands in the catch below and is reported as locatedFailed.
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            // The value is discarded. getString still throws if "message" is
                            // absent, which routes such a response to the catch.
                            json.getString("message");
                            int code = json.getInt("code");

                            if (code == 0) {
                                String resultAddress = json.getString("jsonData");
                                // org.json returns the text "null" for a JSON null, so both an
                                // empty value and a null value skip saving. The view is still told
                                // the location succeeded, because the code was 0.
                                if (!TextUtils.isEmpty(resultAddress) && !"null".equals(resultAddress)) {
                                    Area area = JSON.parseObject(resultAddress,
                                            new TypeReference<Area>() {
                                            }.getType());

                                    //定位成功，更新地址
                                    Address address = new Address();
                                    // Only the area id and name are filled in on the new Address
                                    // before it is stored as the location address.
                                    address.setAreaId(area.getId());
                                    address.setAreaName(area.getName());
                                    AddressRealm.getInstance().saveLocationAddress(realm, address);
                                }
                                mView.locatedSuccess();
                            } else {
                                mView.locatedFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.locatedFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure is reported the same way as a nonzero code or a
                        // parse error.
                        mView.locatedFailed();
                    }
                });
    }

    //获取热卖信息
    public void getHotSale(final boolean isRefresh, final Complete complete) {
        // A refresh restarts at page 1. A load-more keeps the current page, which the last
        // successful response already advanced. The page size is fixed at 10.
        hotSalePage = isRefresh? 1 : hotSalePage;
        Api.getDefault(HostType.USER_HTTP_HOST).getHotProduct(BaseUtils.getAreaId(realm), hotSalePage, 10)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseStr = response.body().string();
                            LogUtil.i("whyhotsale","responseStr:"+responseStr);
                            JSONObject json = new JSONObject(responseStr);
                            json.getString("message");
                            int code = json.getInt("code");
                            if (code == 0) {
                                hotSalePage++;
                                String result = json.getJSONObject("jsonData").getString("data");
                                // Each element of "activitys" is itself a list of activities. Each
                                // element is parsed on its own, and its beans are appended to one
                                // flat list. Example: [[a,b],[c]] gives [a,b,c].
                                JSONArray activitys = json.getJSONObject("jsonData").getJSONArray("activitys");
                                ArrayList<ActivitysBean> finalAcitivtyList =  new ArrayList<>();
                                for (int k = 0;k<activitys.length();k++){
                                    // getString turns each element into JSON text so that fastjson
                                    // can parse it as an ArrayList.
                                    String activityListStr = activitys.getString(k);
                                    ArrayList<ActivitysBean> activityList = JSON.parseObject(activityListStr,
                                            new TypeReference<ArrayList<ActivitysBean>>() {
                                            });

                                    for (ActivitysBean bean : activityList){
                                        finalAcitivtyList.add(bean);
                                    }
                                }
                                // The products come from jsonData.data, beside the activities in
                                // the same object.
                                ArrayList<ProductBean> productList = JSON.parseObject(result,
                                        new TypeReference<ArrayList<ProductBean>>() {
                                        });
                                // The view gets the data only for code 0. A nonzero code or an
                                // exception still calls complete.finish() and, on a load-more, the error.
                                mView.getHotSale(finalAcitivtyList, productList, isRefresh);
                                complete.finish();
                            } else {
                                complete.finish();
                                if (!isRefresh) {
                                    mView.getHotSaleMoreError();
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.i("whyhotsale","e:"+e);
                            e.printStackTrace();
                            complete.finish();
                            if (!isRefresh) {
                                mView.getHotSaleMoreError();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a transport failure only a load-more is reported to the view. A
                        // refresh that fails here tells the view nothing.
                        LogUtil.i("whyhotsale","t:"+t);
                        if (!isRefresh) {
                            mView.getHotSaleMoreError();
                        }
                    }
                });
    }

    //获取首页的banner和advertisement
    public void getBannerAndAdvertisement(final Complete complete) {
        // Unlike the other home calls, complete.finish() runs before the view gets the data. A
        // nonzero code shows the server message, and a parse or network failure only calls
        // complete.finish().
        Api.getDefault(HostType.USER_HTTP_HOST).getHomeActivityList(BaseUtils.getAreaId(realm)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    LogUtil.i("initBanner", "initBanner:" + responseStr);
                    JSONObject json = new JSONObject(responseStr);
                    // msg is kept so a nonzero code can show it to the user.
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        // Here jsonData is the banner array itself, not an object that wraps a
                        // "data" field.
                        String result = json.getString("jsonData");
                        ArrayList<BannerEntity> bannerEntityList = JSON.parseObject(result,
                                new TypeReference<ArrayList<BannerEntity>>() {
                                });
                        complete.finish();
                        mView.showBannerAndAdvance(bannerEntityList);
                    } else {
                        mView.showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    complete.finish();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                complete.finish();
            }
        });
    }

    /**
     * Loads the promotion covers for the stored area. On code 0 complete.finish() runs after the
     * view has received them; any other outcome also calls complete.finish().
     */
    public void getHomePromotionCover(final Complete complete){
        Api.getDefault(HostType.USER_HTTP_HOST).getHomePromotionCover(BaseUtils.getAreaId(realm)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    LogUtil.i("getHomePromotionCover", "responseStr:" + responseStr);
                    JSONObject json = new JSONObject(responseStr);
                    json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        // jsonData holds the cover array directly.
                        String result = json.getString("jsonData");
                        ArrayList<PromotionCover> promotionCovers = JSON.parseObject(result,
                                new TypeReference<ArrayList<PromotionCover>>() {
                                });
                        mView.getHomePromotionCover(promotionCovers);
                        complete.finish();
                    } else {
                        complete.finish();
                    }
                } catch (Exception e) {
                    LogUtil.i("HomePageFragment", "e:" + e.toString());
                    e.printStackTrace();
                    complete.finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                complete.finish();
            }
        });
    }

    //获取快递数据
    public void getExpressDatas() {
        // The arguments are fixed at 0 and 6 and carry no area id, so the result does not depend
        // on the stored area.
        Api.getDefault(HostType.USER_HTTP_HOST).getHomeExpressList(0,6).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    json.getString("message");
                    int code = json.getInt("code");
                    // Only code 0 reaches the view. A nonzero code, a parse error or a transport
                    // failure leaves the view unchanged and gives no callback.
                    if (code == 0) {
                        String result = json.getJSONObject("jsonData").getString("data");
                        ArrayList<ProductBean> productList = JSON.parseObject(result,
                                new TypeReference<ArrayList<ProductBean>>() {
                                });
                        mView.getExpressDatas(productList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Adds one product to the cart through CartUtils using the presenter's realm and an empty
     * string as the second argument. The result comes back through CartCallBack rather than mView.
     */
    public void addProduct(String productId) {
        CartUtils.addCart(realm, productId, "", new CartCallBack() {
            @Override
            public void success() {
                // Broadcasts through mRxManage so that listeners on "refresh_bottom_countview" can
                // update after the add. The view itself is not called on success.
                mRxManage.post("refresh_bottom_countview", "add_shopping_car");
            }

            @Override
            public void failed(String msg) {
                // The failure message from CartUtils is shown as is.
                mView.showShortToast(msg);
            }
        });
    }
}
