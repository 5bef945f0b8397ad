/*
 * Runs product searches and the hot-search list against the user host for the current area, and
 * hands each parsed list to the view. Every reply is read as JSON with code, message and a list
 * under jsonData.data. queryProduct keeps its running call in the shared queryCall field, so only
 * the latest search can reach the view. Anonymous Retrofit callbacks parse the replies and call
 * mView. A non-zero code shows the server message. A read or parse error shows a fixed toast for
 * searches, but for hot products it is only logged.
 */
package com.calvolix.fresh.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.base.BaseModel;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppPresenter;
import com.calvolix.fresh.entity.HotProduct;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.view.IProductSearchView;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the search screen. Both query modes use the same search request in the current
 * area; SIMPLE (0) results go to getSimple, UN_SIMPLE (1) results to getUnSimple.
 */
public class ProductSearchPresenter extends BaseAppPresenter<IProductSearchView, BaseModel> {

    private static final int SIMPLE = 0;

    /**
     * The query still on its way. A newer query cancels it, so a late reply for an older keyword
     * can't replace the newer results.
     */
    private Call<ResponseBody> queryCall;

    /**
     * 搜索商品
     */
    public void queryProduct(final int type, String keyword) {
        if (queryCall != null) {
            queryCall.cancel();
        }
        // The area id is read from realm each time a search starts, so a search made after the
        // area changes uses the new area.
        queryCall = Api.getDefault(HostType.USER_HTTP_HOST).getSearchProductList(keyword, BaseUtils.getAreaId(realm), 0, 100);
        queryCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A call cancelled after its reply already arrived can still get here; returning
                // keeps that older list away from the view.
                if (call.isCanceled()) {
                    return;
                }
                try {
                    // For an error status, body() can be null and this throws; the catch below
                    // turns that into the failure toast.
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        // A reply missing jsonData or data throws JSONException, which also ends
                        // in the failure toast.
                        String result = json.getJSONObject("jsonData").getString("data");
                        ArrayList<ProductBean> products = JSON.parseObject(result,
                                new TypeReference<ArrayList<ProductBean>>() {
                                });
                        // A null parse result becomes an empty list, so getSimple and getUnSimple
                        // always get a non-null list.
                        if (products == null) {
                            products = new ArrayList<>();
                        }
                        // Only 0 goes to getSimple; any other value, not just 1, goes to
                        // getUnSimple.
                        if (type == SIMPLE) {
                            mView.getSimple(products);
                        } else {
                            mView.getUnSimple(products);
                        }
                    } else {
                        // A non-zero code leaves the shown results as they are and only shows the
                        // server's message.
                        mView.showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showShortToast("搜索失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 热门搜索
     */
    public void getHotProduct() {
        // Sends the stored user's token and the current area. This call is not kept or cancelled,
        // so overlapping calls may each reach getHot.
        Api.getDefault(HostType.USER_HTTP_HOST).getHotProductList(BaseUtils.readLocalUser(realm).getToken(), BaseUtils.getAreaId(realm), 0, 6)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            json.getString("message");
                            int code = json.getInt("code");
                            if (code == 0) {
                                String result = json.getJSONObject("jsonData").getString("data");
                                ArrayList<HotProduct> hotProducts = JSON.parseObject(result,
                                        new TypeReference<ArrayList<HotProduct>>() {
                                        });
                                // A null parse result skips the view, so an earlier hot list stays
                                // on screen.
                                if (hotProducts != null) {
                                    mView.getHot(hotProducts);
                                }
                            }
                        } catch (Exception e) {
                            // Unlike a failed search, a failed hot list shows no toast; the error
                            // is only printed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }
}
