/*
 * Static helpers that add a product to the server cart and play the add-to-cart animation. addCart
 * sends the product, its standard id and a quantity with the stored token and area id, then
 * reports the result to a CartCallBack. addCarAnimate copies the source image into a 96-pixel
 * bitmap and flies it along a curve to a target view or to a default point near the bottom. When
 * the target is a CountView, it also raises the shown count and plays a wave effect.
 */
package com.calvolix.fresh.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jaydenxiao.common.basebean.CartCallBack;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.SystemUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.app.App;
import com.calvolix.fresh.widget.CountView;
import com.calvolix.fresh.widget.XCRoundImageView;
import com.calvolix.fresh.widget.shoppingcart.AddToCartHelper;

import io.realm.Realm;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartUtils {

    /**
     * 添加商品进购物车
     */
    public static void addCart(Realm realm, String produtctId, String standardId, final CartCallBack callback, int... num) {
        // num is an optional quantity; only its first value is used and it defaults to 1, so
        // addCart(realm, p, s, cb) sends 1 and addCart(..., 3, 5) sends 3.
        Api.getDefault(HostType.USER_HTTP_HOST).addProductToShoppingcart(BaseUtils.readLocalUser(realm).getToken(), BaseUtils.getAddress(realm).getAreaId(), produtctId, standardId, num.length > 0 ? num[0] : 1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        // Code 0 counts as success; any other code forwards the server message to
                        // the callback.
                        callback.success();
                    } else {
                        callback.failed(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read and parse failures report the net_error string, which differs from the
                    // server-failure string used when the transport fails.
                    callback.failed(App.getContext().getString(R.string.net_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.failed(App.getContext().getString(R.string.loading_server_failed));
            }
        });
    }

    public static void addCarAnimate(Activity activity, ImageView from, View... toView) {
        int ivWidthHeight = 96;
        int[] startXY = new int[2];
        from.getLocationInWindow(startXY);
        // The start point is the centre of the source in window coordinates, moved up 48 pixels; a
        // 200x200 view at (100,400) gives (200,452).
        startXY[0] += from.getWidth() / 2;
        startXY[1] += from.getHeight() / 2 - 48;
        int fx = startXY[0];
        int fy = startXY[1];
        // 创建执行动画的主题，用ImageView表示商品
        final ImageView animImg = new ImageView(activity);
        // 这里的BitMap决定了抛物线上的执行动画的内容
        Bitmap bm = ImageUtil.drawableToBitmap(from.getDrawable());
        // The image is forced to 96x96 without filtering, whatever its aspect ratio.
        final Bitmap bmm = Bitmap.createScaledBitmap(bm, ivWidthHeight, ivWidthHeight, false);
        animImg.setImageBitmap(XCRoundImageView.getCircleBitmap(bmm, 14));
        ViewGroup anim_mask_layout = AddToCartHelper.createAnimLayout(activity);
        anim_mask_layout.addView(animImg);
        int barHeight = SystemUtils.getNavigationBarHeight(activity);
        LogUtil.i("whybarh", "barheight" + barHeight);
        // The image is placed at startXY in the overlay; a null result skips the whole animation.
        View v = AddToCartHelper.addMyViewToAnimLayout(activity, anim_mask_layout, animImg, startXY, false);
        if (v != null) {
            int[] endXY = new int[2];
            int width = UIUtils.getScreenWidth(activity);
            int height = UIUtils.getScreenHeight(activity);
            // By default the end x is 2/4 plus 1/12 of the screen width: width 1080 gives 270*2 +
            // 90 = 630. The end y is the screen bottom, less the navigation bar when the bar is
            // positive: 1920 - 144 = 1776.
            width = width / 4;
            endXY[0] = width * 2 + width / 3;
            endXY[1] = UIUtils.getScreenHeight(activity);
            if (barHeight > 0) {
                endXY[1] = UIUtils.getScreenHeight(activity) - barHeight;
            }
            int tempX = 0;
            int tempY = 0;
            if (toView.length > 0) {
                // A target view replaces both default coordinates with its window position, then
                // adds offsets: at (800,1700), size 120x120, bar 144, the end is 800+60-100 = 760
                // and 1700+60-144 = 1616.
                toView[0].getLocationInWindow(endXY);
                tempX = toView[0].getWidth() / 2 - 100;
                tempY = toView[0].getHeight() / 2 - barHeight;
            }
            int tx = endXY[0] + tempX;
            int ty = endXY[1] + tempY;

            // The control point lies midway in x and at one tenth of the screen height in y, so
            // the path arcs upward: fx 200 and tx 760 give mx 480, and height 1920 gives my 192.
            int mx = (tx + fx) / 2;
            // 抛物线顶点高度
            int my = height/10;

            AddToCartHelper.startMyAnimation(v, 0, 0, fx, fy, mx, my, tx, ty, new AddToCartHelper.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    // The count changes only for a CountView target; other targets just receive
                    // the flight.
                    if (toView.length > 0 && toView[0] instanceof CountView) {
                        CountView countView = (CountView) toView[0];
                        String numStr = countView.getCountText();
                        // Empty text starts the count at 1. Otherwise every '+' is stripped and
                        // one is added, so "9+" becomes 10; any other non-digit text makes
                        // Integer.valueOf throw.
                        if (TextUtils.isEmpty(numStr)) {
                            countView.setCount(1);
                        } else {
                            int num = 0;
                            num = Integer.valueOf(numStr.replaceAll("[+]", ""));
                            num += 1;
                            countView.setCount(num);
                        }
                        YoYo.with(Techniques.Wave).duration(500).playOn(countView);
                    }
                }
            });
        }
    }
}
