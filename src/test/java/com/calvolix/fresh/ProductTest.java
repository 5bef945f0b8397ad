/*
 * Tests the new product details screen against the in-process server. review() seeds two reviews
 * for one product. Each test opens the screen through the main tab, the details(...) helper or a
 * call from the page's JavaScript bridge, then checks texts, toasts, server rows and started
 * activities. Logging in changes what the screen allows: following a product and adding it to the
 * cart both need a user, and a stored address outside any area shows an address tip.
 */
package com.calvolix.fresh;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.js.JSObject;
import com.calvolix.fresh.ui.activity.LoadCommentActivity;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import freshserver.State;
import io.realm.Realm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's details, its reviews, sharing and following it. */
public class ProductTest extends AppTestCase {

    /** Two reviews of the bok choy: a good one with pictures (newest) and a bad one. */
    private void review() {
        // The first review scores 5, has one image and is newer, so it is shown on the details
        // screen. The second scores 1 and has no images. The type tabs count them as all 2, with
        // pictures 1, good 1 and bad 1.
        server.state().insert(State.REVIEWS, JSONObject.parseObject("{\"productId\":\"p01bcai001\",\"userId\":\"u8w3e5r7t9\","
                + "\"content\":\"很新鲜\",\"freshScore\":5,\"images\":\"" + server.baseUrl() + "img/r1.png\",\"createTime\":\"2024-05-02 09:00:00\"}"));
        server.state().insert(State.REVIEWS, JSONObject.parseObject("{\"productId\":\"p01bcai001\",\"userName\":\"路人\","
                + "\"content\":\"有点蔫\",\"freshScore\":1,\"images\":\"\",\"createTime\":\"2024-05-01 09:00:00\"}"));
    }

    @Test
    public void detailsShowSpecsPricePromotionTopReviewAndTheWebPanel() throws Exception {
        review();
        logIn();
        MainActivity main = launch();
        click(main, "菜市场");
        waitFor(() -> texts(main).contains("本地小白菜"));
        click(main, "本地小白菜");
        ProductDetailsActivityNew details = follow(main, ProductDetailsActivityNew.class);
        waitFor(() -> texts(details).contains("很新鲜") && texts(details).contains("(1)"));
        assertTrue(texts(details).toString(), texts(details).containsAll(asList("本地小白菜", "当天清晨采摘，鲜嫩爽口",
                "¥ 3.50", "¥ 4.50", "产地:四川成都", "满39减5", "500g/500g/份", "1000g/1kg/份", "幸福路1号 3栋201", "小鲜")));
        // The logged-in user's address lies inside an area, so the address tip stays hidden,
        // unlike in the last test.
        assertFalse(details.findViewById(R.id.tv_address_tips).isShown());
        // Choosing the 1kg spec changes the price to ¥ 6.80.
        click(details, "1000g/1kg/份");
        assertTrue(texts(details).contains("¥ 6.80"));

        click(details, "上拉查看图文详情");
        // The web panel loads after the click. A second of idle time lets the WebView record the
        // URL before it is read.
        idleFor(1000);
        String url = loadedUrl(details);
        assertEquals(server.baseUrl() + "app/product/h5/p01bcai001", url);
        assertTrue(fetch(url).contains("当天清晨采摘"));
        // The interface registered as OnClickAndroidListener gives the page the user's token. When
        // called, it opens another product's details.
        JSObject bridge = (JSObject) shadowOf((WebView) details.findViewById(R.id.webView)).getJavascriptInterface("OnClickAndroidListener");
        assertEquals(seedUser().getString("token"), bridge.getToken());
        bridge.goProductDetail("p02appl002");
        assertEquals("p02appl002", follow(details, ProductDetailsActivityNew.class).getIntent().getStringExtra("productId"));
    }

    @Test
    public void reviewsAreListedByType() throws Exception {
        review();
        ProductDetailsActivityNew details = details("p01bcai001");
        waitFor(() -> texts(details).contains("(1)"));
        click(details, "查看全部评价");
        LoadCommentActivity reviews = follow(details, LoadCommentActivity.class);
        waitFor(() -> texts(reviews).contains("有点蔫"));
        assertTrue(texts(reviews).toString(), texts(reviews).containsAll(asList("全部(2)", "有图(1)", "好评(1)", "差评(1)", "很新鲜", "小鲜", "路人")));
        click(reviews, "差评(1)");
        waitFor(() -> texts(reviews).contains("有点蔫") && !texts(reviews).contains("很新鲜"));
        click(reviews, "有图(1)");
        waitFor(() -> texts(reviews).contains("很新鲜") && !texts(reviews).contains("有点蔫"));
    }

    @Test
    public void sharingOpensNothingAndReportsCancel() throws Exception {
        ProductDetailsActivityNew details = details("p02appl002");
        View bar = (View) details.findViewById(R.id.llyt_buy).getParent();
        // The buy bar must reach the very bottom of the window, and the scrolling content must end
        // at or above the bar's top.
        assertEquals(bar.getRootView().getHeight(), place(bar).bottom);
        assertTrue(place(details.findViewById(R.id.sv_switch)).bottom <= place(bar).top);
        tap(details.findViewById(R.id.iv_share));
        // Sharing ends in the cancel toast and starts no activity.
        assertEquals("分享取消了", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void followingAProductIsKeptByTheServer() throws Exception {
        JSONObject user = logIn();
        ProductDetailsActivityNew details = details("p02appl002");
        // The first tap follows the product, and the server stores the follow against the user's
        // id. Tapping again on a freshly opened screen unfollows and leaves no follow rows.
        tap(details.findViewById(R.id.iv_attention));
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("p02appl002", server.state().where(State.PRODUCT_FOLLOWS, "userId", user.getString("id")).get(0).getString("productId"));

        ProductDetailsActivityNew again = details("p02appl002");
        tap(again.findViewById(R.id.iv_attention));
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state().list(State.PRODUCT_FOLLOWS).isEmpty());
    }

    @Test
    public void detailsRefuseWhatTheUserMayNotDo() throws Exception {
        // An unknown product id only produces a toast.
        details("nosuchitem");
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());

        ProductDetailsActivityNew details = details("p02appl002");
        // The count starts at 1, and the minus button does not take it lower.
        click(details, "－");
        assertEquals("1", ((TextView) details.findViewById(R.id.tv_count)).getText().toString());
        tap(details.findViewById(R.id.iv_attention));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state().list(State.PRODUCT_FOLLOWS).isEmpty());
        // The reset makes sure the next toast read is the cart's own login prompt, not the one
        // from the follow tap.
        ShadowToast.reset();
        click(details, "加入购物车");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        follow(details, LoginActivity.class);

        logIn();
        // Saves an address whose area id matches no area, so the next details screen must show the
        // address tip.
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        Address far = new Address();
        far.setAreaId("nowhere000");
        AddressRealm.getInstance().saveUserAddress(realm, far);
        realm.close();
        ProductDetailsActivityNew outOfArea = details("p02appl002");
        waitFor(() -> outOfArea.findViewById(R.id.tv_address_tips).isShown());
    }
}
