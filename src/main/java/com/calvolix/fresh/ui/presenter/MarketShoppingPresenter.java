/*
 * Loads first-level category lists, either the supermarket categories for the stored area or the
 * express categories, which take no area. Both requests report to the same view method,
 * getCategoryList. It receives the parsed list on code 0 and null on a nonzero code, a parse error
 * or a transport failure. The view therefore has to treat null as failure, and it gets no signal
 * about which of the two requests a list came from. Neither method keeps any state between calls.
 */
package com.calvolix.fresh.ui.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.base.BaseModel;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppPresenter;
import com.calvolix.fresh.entity.VMCategory;
import com.calvolix.fresh.ui.view.IMarketShoppingView;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 超市购物Presenter
 */
public class MarketShoppingPresenter extends BaseAppPresenter<IMarketShoppingView, BaseModel> {
    //获取一级分类列表
    public void getCategoryList() {
        // The area id is read here only for the log line. The request below reads it from realm a
        // second time.
        String areaId = BaseUtils.getAreaId(realm);
        Log.e("getCategoryList: ", areaId);
        Api.getDefault(HostType.USER_HTTP_HOST).getVMCategoryList(BaseUtils.getAreaId(realm))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            json.getString("message");
                            int code = json.getInt("code");
                            if (code == 0) {
                                // jsonData is parsed directly as the category array.
                                String result = json.getString("jsonData");
                                ArrayList<VMCategory> listBeanList = JSON.parseObject(result,
                                        new TypeReference<ArrayList<VMCategory>>() {
                                        });
                                mView.getCategoryList(listBeanList);
                            } else {
                                // null is the failure signal. A code-0 response with an empty
                                // array yields an empty list instead.
                                mView.getCategoryList(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.getCategoryList(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mView.getCategoryList(null);
                    }
                });
    }

    //获取快递一级分类列表
    public void getExpressCategoryList() {
        // This request sends no area id, unlike getCategoryList.
        Api.getDefault(HostType.USER_HTTP_HOST).getExpressCategoryList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        String result = json.getString("jsonData");
                        ArrayList<VMCategory> listBeanList = JSON.parseObject(result,
                                new TypeReference<ArrayList<VMCategory>>() {
                                });
                        // The result goes to the same view callback as the supermarket categories.
                        mView.getCategoryList(listBeanList);
                    } else {
                        mView.getCategoryList(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.getCategoryList(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.getCategoryList(null);
            }
        });
    }
}
