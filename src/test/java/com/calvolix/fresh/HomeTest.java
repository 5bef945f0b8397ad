/*
 * Exercises the home tab: how its delivery area comes from a located device, a refused permission
 * or a failed location; what its banners, tiles, hot-sales list and mail-order strip show and
 * open; how tabs keep or reload their pages; and that each pop-up advert shows only once.
 * startHome with real coordinates lands in a located area, while (1, 1) leaves the default area
 * and stores no located address. area reads the location bar, webPage follows and checks a started
 * web screen, adsShown counts advert dialogs by their close button, and resetShopSegment clears
 * the shop segment index kept in a static field so one test's choice does not leak into the next.
 */
package com.calvolix.fresh;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.ui.activity.HomeCouponsActivity;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.WebActivity;
import com.calvolix.fresh.ui.custom.UIPager;
import com.calvolix.fresh.ui.fragment.HomePageFragment;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static java.util.Arrays.asList;
import java.util.Set;

import freshserver.State;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, its area, its lists and the web pages it opens. */
public class HomeTest extends AppTestCase {

    /** The shop tab, when it is the one shown, and its segment selected. */
    static String shopSegment(MainActivity main) {
        // Fails unless the shop tab is the current one, since its segment control is read from
        // that tab's fragment; returns null when no segment is selected.
        assertEquals("BUY", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        ViewGroup segments = main.getSupportFragmentManager().findFragmentByTag("BUY").getView()
                .findViewById(R.id.segment_shop_type);
        for (int i = 0; i < segments.getChildCount(); i++) {
            if (segments.getChildAt(i).isSelected()) {
                return texts(segments.getChildAt(i)).get(0);
            }
        }
        return null;
    }

    @Test
    public void locatingTheDeviceSetsTheDeliveryAreaOfTheHome() throws Exception {
        MainActivity main = startHome(30.64, 104.10);
        // These coordinates resolve to a named area whose home lists that area's products, such as
        // bananas.
        waitFor(() -> "锦江片区".equals(area(main)) && scrollDown(home(main)).contains("香蕉"));

        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        // The located address is stored in Realm with type 0, and the latitude is kept in shared
        // preferences as text.
        Address located = realm.where(Address.class).equalTo("type", 0).findFirst();
        assertEquals("a7k2m9p4qx", located.getAreaId());
        realm.close();
        assertEquals("30.64", SPUtils.getSharedStringData(main, "lat"));
        Set<String> rows = scrollDown(home(main));
        assertTrue(rows.toString(), rows.contains("西红柿") && rows.contains("满30减3"));
        assertFalse(rows.contains("本地小白菜"));
    }

    @Test
    public void refusingTheLocationPermissionLoadsTheHomeOfTheStoredArea() throws Exception {
        // Makes Robolectric check that each started activity can be resolved before it is
        // launched.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = launch();
        PermissionActivity ask = follow(main, PermissionActivity.class);
        // Denying the location permission falls back to the stored default area, whose home lists
        // the mail-order bacon.
        ask.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> "默认片区".equals(area(main)) && texts(home(main)).contains("四川腊肉"));
    }

    @Test
    public void aDeviceThatCannotBeLocatedShowsTheReloadTipWhichLocatesAgain() throws Exception {
        // With the permission granted but no location available, the home shows the load-failed
        // tip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launch();
        waitFor(() -> texts(home(main)).contains("加载失败，请重试"));
        // After these properties are set, tapping the reload tip is expected to locate the device
        // and load the located area's home.
        System.setProperty("fresh.lat", "30.64");
        System.setProperty("fresh.lng", "104.10");
        tap(startingWith(home(main), "重新加载"));
        waitFor(() -> "锦江片区".equals(area(main)) && scrollDown(home(main)).contains("香蕉"));
    }

    @Test
    public void homeShowsBannersAdTilesHotSalesPageByPageAndTheMailStrip() throws Exception {
        for (int i = 1; i <= 4; i++) {
            // Four extra products cloned from the apple, with ids ending 1 to 4 and salesCount 1
            // to 4, take the hot-sales list past one page.
            JSONObject extra = (JSONObject) server.state().get(State.PRODUCTS, "p02appl002").clone();
            extra.put("id", "p9extra00" + i);
            extra.put("name", "加售苹果" + i);
            extra.put("salesCount", i);
            server.state().insert(State.PRODUCTS, extra);
        }
        MainActivity main = startHome(1, 1);
        View home = loaded(main);
        assertEquals("默认片区", area(main));
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        // Coordinates (1, 1) leave the default area and store no located address.
        assertNull(realm.where(Address.class).equalTo("type", 0).findFirst());
        realm.close();
        ViewPager banner = banner(home);
        assertEquals(2, banner.getAdapter().getCount());

        RecyclerView list = home.findViewById(R.id.irc);
        RecyclerView strip = home.findViewById(R.id.recycler_view);
        // The list holds three leading rows and a first page of ten products; scrolling to the end
        // loads the rest, twelve in all, and then shows the no-more footer.
        assertEquals(3 + 10, list.getAdapter().getItemCount());
        waitFor(() -> scrollDown(home).contains("没有更多了"));
        assertEquals(3 + 12, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        assertTrue(scrollDown(home).containsAll(asList("本地小白菜", "¥ 3.50", "¥ 4.50", "当\n日\n采\n摘",
                "500g/500g/份  |  月售120单", "满39减5", "水果礼盒", "满60减10", "加售苹果1")));
        // The row at 2 + 11 opens p9extra001, the added product with the smallest salesCount.
        list.findViewHolderForAdapterPosition(2 + 11).itemView.performClick();
        assertEquals("p9extra001", shadowOf(main).getNextStartedActivity().getStringExtra("productId"));
        Address picked = new Address();
        picked.setAreaId(Constant.defaultAreaId);
        // Simulates the address picker returning the default area: the home reloads and its list
        // falls back to the first page of 3 + 10 rows.
        main.getSupportFragmentManager().findFragmentByTag("HOME").onActivityResult(HomePageFragment.RQ_ADDRESS,
                Activity.RESULT_OK, new Intent().putExtra("currentAddress", picked));
        waitFor(() -> list.getAdapter().getItemCount() != 3 + 12);
        assertEquals(3 + 10, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        idle();

        assertEquals(3, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_product).performClick();
        assertEquals("p11bacn011", shadowOf(main).getNextStartedActivity().getStringExtra("productId"));

        // Sign-in needs a logged-in user and so opens the login screen, while the coupon centre
        // tile opens its own screen.
        tapTile(main, "签到");
        started(main, LoginActivity.class);
        tapTile(main, "领券中心");
        started(main, HomeCouponsActivity.class);
        // The market tile, and the strip's third mail-order item, switch to the shop tab with the
        // matching segment selected.
        tapTile(main, "菜市场");
        assertEquals("菜市场", shopSegment(main));
        // Returns to the home tab so that the strip's items are laid out again before scrolling to
        // the third one.
        main.setCurrenttab(0);
        idle();
        strip.scrollToPosition(2);
        idle();
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_product).performClick();
        idle();
        assertEquals("邮购区", shopSegment(main));
    }

    @Test
    public void leavingTheHomeInItsFirstSecondsKeepsItsPageWhileTheOtherTabsReloadWhenChosen() throws Exception {
        logIn();
        MainActivity main = startHome(1, 1);
        View home = home(main);
        // Visits every tab from Mine down to Home, spending 2.5 seconds on each, yet the home view
        // must be the very same instance afterwards.
        for (int tab = UIPager.MINE.ordinal(); tab >= UIPager.HOME.ordinal(); tab--) {
            main.setCurrenttab(tab);
            settle();
            idleFor(2500);
        }
        assertSame(home, loaded(main));

        // A cart line added on the server only after launch must show once the cart tab is chosen,
        // proving that tab reloads.
        inCart("p03eggs003", "sp03a", 1);
        main.setCurrenttab(UIPager.CART.ordinal());
        waitFor(() -> texts(main).contains("土鸡蛋"));
    }

    /**
     * The area that the home's location bar names. The bar folds its location away when the banner lies at the
     * window's top, as it does here, where no status bar stands above the content, once the list first lays out rows.
     */
    static String area(MainActivity main) {
        return ((TextView) home(main).findViewById(R.id.tv_location)).getText().toString();
    }

    @After
    public void resetShopSegment() {
        // The shop segment index is static and outlives the activity, so it is reset to -1 after
        // each test.
        MainActivity.currentBuyIndex = -1;
    }

    /** Opens the web page the last screen started, checks its title and address, and returns what the server serves there. */
    String webPage(android.app.Activity from, String url, String title) throws Exception {
        WebActivity web = follow(from, WebActivity.class);
        assertEquals(url, loadedUrl(web));
        assertTrue(texts(web).contains(title));
        // Compares against what the server serves at that address, not what the web view rendered.
        return fetch(url);
    }

    @Test
    public void bannersAndTheActivityTileOpenTheirWebPages() throws Exception {
        MainActivity main = startHome(1, 1);
        View home = loaded(main);
        ViewPager banner = banner(home);
        // The first banner page and the activity tile open the same address under different
        // titles, and the server returns the same page for both.
        banner.getChildAt(0).performClick();
        String page = webPage(main, server.baseUrl() + "app/home/activity/detail/bn1h4ome01", "新鲜到家");
        assertTrue(page, page.contains("<h1>新鲜到家</h1><img src=\"" + server.baseUrl() + "img/banner_fresh.png\""));
        home.findViewById(R.id.iv_activity).performClick();
        assertEquals(page, webPage(main, server.baseUrl() + "app/home/activity/detail/bn1h4ome01", "时令节"));
    }

    static int adsShown() {
        int n = 0;
        // The shown-dialogs list builds up over the whole test, so the count covers every advert
        // shown so far.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += texts(d.getWindow().getDecorView()).contains("关闭") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void eachAdvertPopsUpOnlyOnce() throws Exception {
        MainActivity main = startHome(1, 1);
        waitFor(() -> adsShown() == 1);
        // Each advert shown is recorded by its id, each preceded by a semicolon.
        assertEquals(";bn2h4ome02", SPUtils.getSharedStringData(main, "adInfo"));
        Dialog ad = ShadowDialog.getLatestDialog();
        ViewGroup content = ad.findViewById(android.R.id.content);
        // The advert's pager is the first child of the dialog's first content child; tapping its
        // page closes the dialog and opens the advert's web page.
        ViewPager pager = (ViewPager) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertFalse(ad.isShowing());
        assertTrue(webPage(main, server.baseUrl() + "app/home/activity/detail/bn2h4ome02", "新人领券").contains("新人领券"));

        MainActivity again = startHome(1, 1);
        loaded(again);
        // A second start with the same advert already recorded adds no dialog, so the count stays
        // 1.
        assertEquals(1, adsShown());

        JSONObject advert = (JSONObject) server.state().get(State.BANNERS, "bn2h4ome02").clone();
        advert.put("id", "bn3advert3");
        // A new advert id is shown once more and appended to the recorded ids.
        server.state().insert(State.BANNERS, advert);
        MainActivity third = startHome(1, 1);
        waitFor(() -> adsShown() == 2);
        assertEquals(";bn2h4ome02;bn3advert3", SPUtils.getSharedStringData(third, "adInfo"));
    }
}
