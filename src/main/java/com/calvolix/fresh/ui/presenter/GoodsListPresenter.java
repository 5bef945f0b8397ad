/*
 * Loads paged product lists and category banners for a category from the user host and hands them
 * to IGoodsListView. The two list methods differ only in endpoint and in that the market list also
 * sends the stored area id. Both request pages of 10, flatten nested activity lists and report
 * empty or failed loads through dataEmpty and fail. The two banner methods likewise differ only in
 * endpoint and both deliver through getBanner. Every method does nothing when the category id is
 * null or empty, so the view then receives no callback at all.
 */
package com.calvolix.fresh.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppPresenter;
import com.calvolix.fresh.entity.ActivitysBean;
import com.calvolix.fresh.entity.CategoryBannerBean;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.view.IGoodsListView;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsListPresenter extends BaseAppPresenter<IGoodsListView,BaseModel>{

    /**
     * mStartPage is sent as the page number; a value of 1 is treated as the first page when
     * deciding whether to call refreshFinish.
     */
    public void getMarketGoodsInfo(String currentCategoryId, int mStartPage) {
        if (!TextUtils.isEmpty(currentCategoryId)) {
            // The area id is read from realm each time this runs, and the page size is fixed at
            // 10.
            Api.getDefault(HostType.USER_HTTP_HOST).getVMProductPageList(BaseUtils.getAreaId(realm), currentCategoryId, mStartPage, 10)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            // No loading indicator is shown in this presenter; the callbacks only
                            // pass results or empty and failure signals to the view.
                            try {
                                String data = response.body().string();
                                LogUtil.i("getMailGoodsInfo", "getMailGoodsInfo:" + data);
                                JSONObject object = new JSONObject(data);
                                String message = object.getString("message");
                                int code = object.getInt("code");
                                if (code == 0) {
                                    String json = object.getJSONObject("jsonData").getString("data");
                                    // "activitys" is a JSON array of strings, each of which is
                                    // itself a JSON array of ActivitysBean. They are parsed in two
                                    // steps and concatenated into one flat list, so two strings
                                    // holding two and one beans give a list of three.
                                    String activitys = object.getJSONObject("jsonData").getString("activitys");
                                    ArrayList<ProductBean> list = JSON.parseObject(json, new TypeReference<ArrayList<ProductBean>>() {
                                    });
                                    ArrayList<String> objectBean = JSON.parseObject(activitys, new TypeReference<ArrayList<String>>() {
                                    });

                                    ArrayList<ActivitysBean> activitysBeen = new ArrayList<ActivitysBean>();
                                    for (int i = 0; i < objectBean.size(); i++){
                                        String activity = objectBean.get(i);
                                        ArrayList<ActivitysBean> acList = JSON.parseObject(activity, new TypeReference<ArrayList<ActivitysBean>>() {
                                        });
                                        activitysBeen.addAll(acList);
                                    }
                                    // refreshFinish runs only for page 1 with at least one
                                    // product; an empty first page skips it but still calls
                                    // getProductList with the empty list.
                                    if (mStartPage == 1 && list.size() > 0) {
                                        mView.refreshFinish();
                                    }
                                    mView.getProductList(list,activitysBeen);
                                } else {
                                    // A non-zero code and an exception both end in dataEmpty, so
                                    // the view cannot tell a server refusal from a malformed
                                    // response.
                                    mView.dataEmpty();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mView.dataEmpty();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Only a transport failure reaches fail, which keeps it apart from the
                            // dataEmpty cases.
                            mView.fail();
                        }
                    });
        }
    }

    /**
     * Parses the same way as getMarketGoodsInfo, but the express endpoint is called without an
     * area id.
     */
    public void getMailGoodsInfo(String currentCategoryId,int mStartPage) {

        if (!TextUtils.isEmpty(currentCategoryId)) {
            Api.getDefault(HostType.USER_HTTP_HOST).getExpressProductPageList(currentCategoryId, mStartPage, 10)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            try {
                                String data = response.body().string();
                                LogUtil.i("getMailGoodsInfo", "getMailGoodsInfo:" + data);
                                JSONObject object = new JSONObject(data);
                                String message = object.getString("message");
                                int code = object.getInt("code");
                                // As with the market list, a non-zero code or a parse error
                                // reaches dataEmpty.
                                if (code == 0) {
                                    String json = object.getJSONObject("jsonData").getString("data");
                                    String activitys = object.getJSONObject("jsonData").getString("activitys");
                                    ArrayList<ProductBean> list = JSON.parseObject(json, new TypeReference<ArrayList<ProductBean>>() {
                                    });
                                    ArrayList<String> objectBean = JSON.parseObject(activitys, new TypeReference<ArrayList<String>>() {
                                    });

                                    ArrayList<ActivitysBean> activitysBeen = new ArrayList<ActivitysBean>();
                                    for (int i = 0; i < objectBean.size(); i++){
                                        String activity = objectBean.get(i);
                                        ArrayList<ActivitysBean> acList = JSON.parseObject(activity, new TypeReference<ArrayList<ActivitysBean>>() {
                                        });
                                        activitysBeen.addAll(acList);
                                    }
                                    // As in the market list, only a non-empty page 1 triggers
                                    // refreshFinish.
                                    if (mStartPage == 1 && list.size() > 0) {
                                        mView.refreshFinish();
                                    }
                                    mView.getProductList(list,activitysBeen);
                                } else {
                                    mView.dataEmpty();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mView.dataEmpty();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            mView.fail();
                        }
                    });
        }
    }

    /**
     * Here jsonData itself is the banner array. A non-zero code or a parse error produces no view
     * call, unlike the list methods, which call dataEmpty; only a transport failure reaches fail.
     */
    public void getMarketBanner(String currentCategoryId){
        if (!TextUtils.isEmpty(currentCategoryId)) {
            Api.getDefault(HostType.USER_HTTP_HOST).getCategoryBanner(BaseUtils.getAreaId(realm), currentCategoryId)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            try {
                                // Logs under the getMailGoodsInfo tag, the same tag the list
                                // methods use.
                                String data = response.body().string();
                                LogUtil.i("getMailGoodsInfo", "getMailGoodsInfo:" + data);
                                JSONObject object = new JSONObject(data);
                                String message = object.getString("message");
                                int code = object.getInt("code");
                                if (code == 0) {
                                    String json = object.getString("jsonData");
                                    ArrayList<CategoryBannerBean> list = JSON.parseObject(json, new TypeReference<ArrayList<CategoryBannerBean>>() {
                                    });
                                    mView.getBanner(list);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            mView.fail();
                        }
                    });
        }
    }

    /**
     * Same flow as getMarketBanner with the mail banner endpoint. Both feed getBanner, so the view
     * receives the two kinds of banner through one method.
     */
    public void getMailBanner(String currentCategoryId) {
        if (!TextUtils.isEmpty(currentCategoryId)) {
            Api.getDefault(HostType.USER_HTTP_HOST).getMailBanner(BaseUtils.getAreaId(realm), currentCategoryId)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                String data = response.body().string();
                                LogUtil.i("getMailGoodsInfo", "getMailGoodsInfo:" + data);
                                JSONObject object = new JSONObject(data);
                                String message = object.getString("message");
                                int code = object.getInt("code");
                                // A non-zero code leaves the view without any callback, and so
                                // does an exception caught below.
                                if (code == 0) {
                                    String json = object.getString("jsonData");
                                    ArrayList<CategoryBannerBean> list = JSON.parseObject(json, new TypeReference<ArrayList<CategoryBannerBean>>() {
                                    });
                                    mView.getBanner(list);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            mView.fail();
                        }
                    });
        }
    }
}
