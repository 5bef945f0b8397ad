/*
 * Reaches shops through a product's details screen and checks several things: the shop page, its
 * category pane, the hot-sellers page, following, and the information screen with its order count
 * and phone dialog. The helpers shop, info and touch carry each test from a productId to the
 * screen under test, waiting for a known text before asserting. Data is seeded in two ways. order
 * inserts State.ORDERS rows with a createTime counted back from now, and the rotation test saves
 * an Address in the Realm under Constant.shopcartConfig before the shop opens. The follow tests
 * then read server state to match the screen.
 */
package com.calvolix.fresh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.ui.activity.ShopActivity;
import com.calvolix.fresh.ui.activity.ShopDetailActivity;
import com.calvolix.fresh.widget.CountView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import freshserver.State;
import io.realm.Realm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visit a shop, its information, follow it, phone it. */
public class ShopTest extends AppTestCase {

    /** The shop screen as the product details' shop icon opens it. */
    private ShopActivity shop(String productId) throws Exception {
        ProductDetailsActivityNew details = details(productId);
        tap(details.findViewById(R.id.iv_shop));
        ShopActivity shop = follow(details, ShopActivity.class);
        // 全部商品 appearing marks the shop page as loaded before the caller asserts on it.
        waitFor(() -> texts(shop).contains("全部商品"));
        return shop;
    }

    /** A finger's tap on a row of a list that reads touches. */
    private static void touch(RecyclerView list, String text) {
        // Only a direct child of the list is taken, so the row itself receives the touch rather
        // than a view nested in it.
        View row = find(list, v -> texts(v).contains(text) && v.getParent() == list);
        long now = SystemClock.uptimeMillis();
        // The centre of the row in the list's own coordinates, since getLeft and getTop are
        // relative to the parent; for example, a row at left 0 with width 200 gives x = 100.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A DOWN and then an UP at the same point, 50 ms apart, make one tap dispatched through
        // the list's touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void shopShowsItsHeaderItsCategoriesProductsAndBestSellers() throws Exception {
        ShopActivity shop = shop("p09mang009");
        waitFor(() -> texts(shop).contains("海南芒果"));
        assertTrue(texts(shop).toString(), texts(shop).containsAll(asList("邻里水果店", "0人", "营业时间：09:00~22:00",
                "热带水果", "精选礼盒", "热销", "优惠券")));
        // all is the parent of main_left_rv, used as the pane whose texts change when a category
        // is picked.
        View all = (View) shop.findViewById(R.id.main_left_rv).getParent();
        // 水果礼盒 appears only after 精选礼盒 is touched, and 海南芒果 then leaves, so the pane lists one
        // category at a time.
        assertFalse(texts(all).contains("水果礼盒"));
        touch(shop.findViewById(R.id.main_left_rv), "精选礼盒");
        waitFor(() -> texts(all).contains("水果礼盒") && !texts(all).contains("海南芒果"));

        click(shop, "热销");
        ViewPager pager = shop.findViewById(R.id.view_pager);
        // Clicking 热销 turns the pager to its second page, index 1.
        assertEquals(1, pager.getCurrentItem());
        View hot = page(pager);
        waitFor(() -> texts(hot).contains("水果礼盒"));
        // texts gives a list here, so indexOf compares positions: 海南芒果 must come before 水果礼盒 on
        // the hot page.
        assertTrue(texts(hot).indexOf("海南芒果") < texts(hot).indexOf("水果礼盒"));
    }

    @Test
    public void aShopBuiltAgainAfterARotationStillListsAndAddsItsOwnProducts() throws Exception {
        // The test logs in and saves an address before the shop opens; recreate then rebuilds the
        // shop activity, and the rebuilt one must still list 四川腊肉 and add it to the cart.
        logIn();
        Address address = new Address();
        address.setName("小鲜");
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        AddressRealm.getInstance().saveUserAddress(realm, address);
        realm.close();
        ShopActivity shop = recreate(shop("p11bacn011"));
        View all = (View) shop.findViewById(R.id.main_left_rv).getParent();
        waitFor(() -> texts(all).contains("四川腊肉"));
        clickInRow(all, "四川腊肉", R.id.ll_add);
        // After one add, the cart counter count_num reads 1.
        waitFor(() -> "1".equals(((CountView) shop.findViewById(R.id.count_num)).getCountText()));
    }

    private void order(String businessId, int userStatus, int daysAgo) {
        // createTime is now minus daysAgo whole days; the long literal keeps daysAgo * 86400000L
        // out of int overflow, since 31 days gives 2678400000, which is past Integer.MAX_VALUE.
        insert(State.ORDERS, "businessId", businessId, "userStatus", userStatus,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
    }

    /** The shop's information, opened by tapping its logo. */
    private ShopDetailActivity info(ShopActivity shop) throws Exception {
        shop.findViewById(R.id.image_shop).performClick();
        ShopDetailActivity info = follow(shop, ShopDetailActivity.class);
        // Any text containing 单, the unit of the order count, shows that the information has
        // loaded.
        waitFor(() -> texts(info).toString().contains("单"));
        return info;
    }

    @Test
    public void aMailShopListsItsProductsOnSaleUnderTheirCategories() throws Exception {
        ShopActivity shop = shop("p11bacn011");
        View all = (View) shop.findViewById(R.id.main_left_rv).getParent();
        waitFor(() -> texts(all).contains("四川腊肉"));
        assertTrue(texts(all).containsAll(asList("地方特产", "南北干货")));
        touch(shop.findViewById(R.id.main_left_rv), "南北干货");
        // Picking 南北干货 replaces 四川腊肉 with 干香菇 in the pane.
        waitFor(() -> texts(all).contains("干香菇") && !texts(all).contains("四川腊肉"));
    }

    @Test
    public void shopInformationCountsTheLastThirtyDaysPaidOrders() throws Exception {
        // The expected 2单 counts only the two s4c2jn7i5o orders from 1 and 29 days ago. The 31-day
        // order, the userStatus 0 order and the m1d5fk8w2e order are all left out.
        order("s4c2jn7i5o", 3, 1);
        order("s4c2jn7i5o", 5, 29);
        order("s4c2jn7i5o", 4, 31);
        order("s4c2jn7i5o", 0, 2);
        order("m1d5fk8w2e", 5, 2);
        ShopDetailActivity info = info(shop("p09mang009"));
        assertTrue(texts(info).toString(), texts(info).containsAll(asList("店铺详情", "邻里水果店", "关注人数：0人",
                "09:00:00~22:00:00", "2单", "默认片区幸福路20号", "02880000004", "热带水果 礼盒")));
    }

    @Test
    public void followingAShopCountsItsFollowers() throws Exception {
        JSONObject user = logIn();
        ShopActivity shop = shop("p09mang009");
        click(shop, "0人");
        waitFor(() -> texts(shop).contains("1人"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The follow record stores the logged-in user's id against shop s4c2jn7i5o.
        assertEquals(user.getString("id"), server.state().where(State.SHOP_FOLLOWS, "businessId", "s4c2jn7i5o").get(0).getString("userId"));
        assertTrue(texts(info(shop)).contains("关注人数：1人"));

        // Clicking the count again unfollows: it goes back to 0人 and the follow table empties.
        click(shop, "1人");
        waitFor(() -> texts(shop).contains("0人"));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().list(State.SHOP_FOLLOWS).isEmpty());
    }

    @Test
    public void phoningTheShopOpensTheDialerWithItsNumber() throws Exception {
        ShopDetailActivity info = info(shop("p09mang009"));
        info.findViewById(R.id.iv_call).performClick();
        // The call button first asks in an AlertDialog; only its positive button starts the dial
        // intent.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("拨打电话：02880000004", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // a call.
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02880000004", dial.getDataString());
    }

    @Test
    public void marketShopsShowTheAreaCatalogueAndOnlyAUserMayFollow() throws Exception {
        ShopActivity market = shop("p02appl002");
        waitFor(() -> texts(market).contains("本地小白菜"));
        assertTrue(texts(market).containsAll(asList("鲜到家菜市场", "新鲜蔬菜", "时令水果", "肉禽蛋品")));
        // Without a login, following is refused with 请先登录 and no follow record is written.
        click(market, "0人");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().list(State.SHOP_FOLLOWS).isEmpty());

        // An unknown businessId gives the 店铺不存在 toast, and the page never shows 全部商品.
        ShopActivity unknown = open(ShopActivity.class, new Intent().putExtra("businessId", "nosuchshop"));
        waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(unknown).contains("全部商品"));
    }
}
