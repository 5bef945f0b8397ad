/*
 * Loads, deletes and updates shopping-cart entries over the user host and reports each outcome to
 * an IShoppingCarView. Every request reads the token of the user stored in realm, enqueues an
 * asynchronous Retrofit call, parses the body as JSON and treats a "code" of 0 as success. A
 * non-zero code or a thrown exception ends as an error status, a toast of the server "message", or
 * a printed stack trace, depending on the method. Loaded entries pass through dealData, which
 * groups them into ShoppingCarItem blocks sorted by cart type before the view receives them.
 */
package com.calvolix.fresh.ui.presenter;

import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppPresenter;
import com.calvolix.fresh.entity.ShoppingCarItem;
import com.calvolix.fresh.entity.ShoppingcartEntity;
import com.calvolix.fresh.ui.view.IShoppingCarView;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCarPresenter extends BaseAppPresenter<IShoppingCarView, BaseModel> {

    /**
     * 获取购物车信息
     */
    public void getShoppingcart() {
        // The view shows its loading state before the request is sent; every path below replaces
        // it with finish or error.
        mView.setLoadingStatus(LoadingTip.LoadStatus.loading);
        Api.getDefault(HostType.USER_HTTP_HOST).getShoppingcartProducts(BaseUtils.readLocalUser(realm).getToken(),
                BaseUtils.getAddress(realm).getAreaId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            // Finish is set as soon as the body parses as JSON, before the code is
                            // checked; a non-zero code or a later exception then overrides it with
                            // error.
                            mView.setLoadingStatus(LoadingTip.LoadStatus.finish);
                            // A missing "message" key makes getString throw, which sends the flow
                            // to the catch and the error status.
                            json.getString("message");
                            int code = json.getInt("code");
                            if (code == 0) {
                                String result = json.getString("jsonData");
                                // The anonymous TypeReference keeps the generic element type, so
                                // fastjson builds ShoppingcartEntity objects for the "jsonData"
                                // array.
                                ArrayList<ShoppingcartEntity> results = JSON.parseObject(result, new TypeReference<ArrayList<ShoppingcartEntity>>() {
                                });
                                List<ShoppingCarItem> datas = dealData(results);
                                mView.getShoppingcart(datas);
                            } else {
                                mView.setLoadingStatus(LoadingTip.LoadStatus.error);
                            }
                        } catch (Exception e) {
                            // Reached on a null body, a body that is not JSON, a missing key or a
                            // fastjson parse failure; each ends in the error status.
                            mView.setLoadingStatus(LoadingTip.LoadStatus.error);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mView.setLoadingStatus(LoadingTip.LoadStatus.error);
                    }
                });
    }

    /**
     * 删除指定商品
     */
    public void deleteShoppingcartProduct(String cartId) {
        // The spinner is closed first thing in both callbacks, so it ends even when parsing fails.
        mView.showLoading("");
        // The same cartId is passed as both the first and the third argument.
        Api.getDefault(HostType.USER_HTTP_HOST).deleteShoppingcartProduct(cartId, BaseUtils.readLocalUser(realm).getToken(), cartId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mView.stopLoading();
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        // Only the view is told to drop the entry; the cart is not reloaded here.
                        mView.showShortToast("删除成功");
                        mView.deleteShoppingcartProduct();
                    } else {
                        mView.showShortToast(msg);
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
     * Sends currentCount as the new quantity for the product's cart id. On code 0 the same view,
     * product, count and isAdd go back unchanged, so the view applies the change it asked for.
     * stopLoading runs on either outcome and closes any spinner the caller opened.
     */
    public void updateShoppingcart(final ImageView showCountView, final ShoppingcartEntity product, final int currentCount, final boolean isAdd) {
        Api.getDefault(HostType.USER_HTTP_HOST).updateProductToShoppingcart(BaseUtils.readLocalUser(realm).getToken(), product.getCartId(), currentCount).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    mView.stopLoading();
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        mView.updateShoppingcart(showCountView, product, currentCount, isAdd);
                    } else {
                        mView.showShortToast(msg);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed; the view is not notified, so its count
                    // stays as it was.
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
     * Groups entries by the key businessId + "_" + cartType, so one business with two cart types
     * yields two groups. Example: (B1,2), (B2,1), (B1,2) give "B1_2" holding two products and
     * "B2_1" holding one; after sorting, the type-1 group comes first. Products keep their input
     * order within a group. An empty list returns an empty list.
     */
    public List<ShoppingCarItem> dealData(List<ShoppingcartEntity> productList) {
        Map<String, ShoppingCarItem> mapShoppingCarItem = new HashMap<>();
        for (int i = 0; i < productList.size(); i++) {
            ShoppingcartEntity product = productList.get(i);
            String key = product.getBusinessId() + "_" + product.getCartType();
            ShoppingCarItem shoppingCarItem;
            if (mapShoppingCarItem.containsKey(key)) {
                shoppingCarItem = mapShoppingCarItem.get(key);
            } else {
                shoppingCarItem = new ShoppingCarItem();
            }
            // The value is the same for every product in a group because cartType is part of the
            // key.
            shoppingCarItem.cartType = product.getCartType();
            shoppingCarItem.shoppingcarList.add(product);
            mapShoppingCarItem.put(key, shoppingCarItem);
        }
        List<ShoppingCarItem> list = new ArrayList<>();
        // HashMap iteration order is unspecified, so groups with an equal cartType have no defined
        // order after the stable sort.
        for (ShoppingCarItem item : mapShoppingCarItem.values()) {
            list.add(item);
        }
        Collections.sort(list, new Comparator<ShoppingCarItem>() {
            @Override
            public int compare(ShoppingCarItem shoppingCarItem, ShoppingCarItem t1) {
                // Subtraction sorts groups by ascending cartType.
                return shoppingCarItem.cartType - t1.cartType;
            }
        });
        return list;
    }
}
