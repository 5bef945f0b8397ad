/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface, so page scripts can add
 * a product to the cart, read the token, and open the login, product, order and cart screens. The
 * host passes a Context, area id and token to the constructor, and setInfo can replace the last
 * two. A null token means logged out, so adding to the cart and opening orders redirect to login
 * instead. Each navigation method casts the Context to BaseActivity, so it must be one.
 */
package com.calvolix.fresh.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.dialog.DialogUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.MyOrderActivity;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.ui.activity.ShopCartActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JSObject {
    private String areaId;
    private String token;
    private Context mContext;

    /**
     * Leaves every field null; setInfo can fill areaId and token but never the context, which
     * login, navigation and the cart dialogs all need.
     */
    public JSObject() {
    }

    public JSObject(Context context, String areaId, String token) {
        this.mContext = context;
        this.areaId = areaId;
        this.token = token;
    }

    @JavascriptInterface
    public void addActivityProduct(String productId, String standardId) {
        // With no token nothing is sent and login opens; otherwise the product is added with
        // quantity 1.
        if (token == null) {
            login();
        } else {
            Api.getDefault(HostType.USER_HTTP_HOST).addProductToShoppingcart(token, areaId, productId, standardId, 1).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // For an unsuccessful HTTP response Retrofit's body() is null, so the
                        // exception lands in the catch below and shows the network error.
                        String responseStr = response.body().string();
                        JSONObject json = new JSONObject(responseStr);
                        String msg = json.getString("message");
                        int code = json.getInt("code");
                        // Code 0 means added; it shows success and posts the cart-count refresh
                        // event, while any other code shows the server's message.
                        if (code == 0) {
                            DialogUtils.getInstances().showSuccessMessage(mContext.getString(R.string.add_cart_success));
                            //购物车个数加1
                            RxBus.getInstance().post("refresh_bottom_countview", "add_shopping_car");
                        } else {
                            DialogUtils.getInstances().showErrorMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtils.getInstances().showNetError();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failures show the server error, while a bad or unparsable reply
                    // shows the network error.
                    DialogUtils.getInstances().showServerError();
                }
            });
        }
    }

    @JavascriptInterface
    public String getToken() {
        return token;
    }

    @JavascriptInterface
    public void login() {
        ToastUitl.showShort(mContext.getString(R.string.unlogin));
        // The toast comes first, then login opens on the host activity.
        LoginActivity.actionStart((BaseActivity) mContext, 1);
    }

    @JavascriptInterface
    public void goProductDetail(String productId) {
        ProductDetailsActivityNew.actionStart((BaseActivity) mContext, productId);
    }

    @JavascriptInterface
    public void goMyOrder(int index) {
        if (token == null) {
            login();
        } else {
            // The index is passed through unchanged to MyOrderActivity.
            MyOrderActivity.actionStart((BaseActivity) mContext, index);
        }
    }

    @JavascriptInterface
    public void goShoppingCart() {
        // Unlike goMyOrder, opens the cart without checking the token.
        ShopCartActivity.actionStart((BaseActivity) mContext);
    }

    /**
     * The only way to change the area and token after construction; the context stays as
     * constructed.
     */
    public void setInfo(String areaId, String token) {
        this.areaId = areaId;
        this.token = token;
    }
}
