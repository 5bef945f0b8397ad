/*
 * Opens the home screen's promotion tiles and checks what each promotion screen lists against the
 * freshserver state. The promotion screens are full-reduction offers, today's specials and the
 * coupon centre. Each test starts from homeWithTiles and follows the tile's intent to the new
 * activity. It waits until a known text appears, then collects every text by scrolling the irc
 * list through listed. The coupon tests read and change State.COUPONS and State.USER_COUPONS
 * directly through the static state(), so the counts shown on screen can be matched against the
 * server's records.
 */
package com.calvolix.fresh;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.ui.activity.FullCutActivity;
import com.calvolix.fresh.ui.activity.HomeCouponsActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.ShopActivity;
import com.calvolix.fresh.ui.activity.SpecialPriceCSActivity;
import com.calvolix.fresh.ui.fragment.ShopCouponsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

import freshserver.State;

import static freshserver.FreshServer.state;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Full-reduction offers, today's specials and coupons, reached from the home tab. */
public class PromotionTest extends AppTestCase {

    /** The home, once its promotion tiles have come in. */
    MainActivity homeWithTiles() throws Exception {
        MainActivity main = startHome(1, 1);
        loaded(main);
        return main;
    }

    /**
     * Collects the texts of the irc list while scrolling it down, so rows below the first screen
     * count too; as a Set, a text shown in several rows counts once.
     */
    static Set<String> listed(android.app.Activity screen) {
        return scrollDown(screen.findViewById(R.id.irc));
    }

    @Test
    public void fullReductionOffersAreGroupedByShop() throws Exception {
        MainActivity main = homeWithTiles();
        home(main).findViewById(R.id.fl_discount_reduce).performClick();
        FullCutActivity cut = follow(main, FullCutActivity.class);
        // Waiting for the first shop's name makes sure the offers have loaded before the list is
        // read.
        waitFor(() -> texts(cut).contains("鲜到家菜市场"));
        Set<String> shown = listed(cut);
        assertTrue(shown.toString(), shown.containsAll(asList("满减", "满39减5", "本地小白菜", "¥ 3.50",
                "红富士苹果", "土鸡蛋", "邻里水果店", "满60减10", "海南芒果", "水果礼盒")));
        // 四川腊肉 is listed by the shop opened from p11bacn011 in ShopTest; here it must not be among
        // the full-reduction offers.
        assertFalse(shown.contains("四川腊肉"));
        assertTrue(texts(cut).contains("满减优惠"));

        // listed leaves the list at its end, so it is scrolled back and idled to bind the top rows
        // again; position 2 is then taken as the first shop's row.
        RecyclerView list = cut.findViewById(R.id.irc);
        list.scrollToPosition(0);
        idle();
        View firstShop = list.findViewHolderForAdapterPosition(2).itemView;
        firstShop.findViewById(R.id.ll_shop).performClick();
        // The shop header's click carries the shop's businessId, and a product row's click carries
        // its productId.
        assertEquals("m1d5fk8w2e", started(cut, ShopActivity.class).getStringExtra("businessId"));
        click(firstShop, "土鸡蛋");
        assertEquals("p03eggs003", started(cut, com.calvolix.fresh.ui.activity.ProductDetailsActivityNew.class)
                .getStringExtra("productId"));
    }

    @Test
    public void todaysSpecialsOfTheAreaAreGroupedByShop() throws Exception {
        MainActivity main = homeWithTiles();
        home(main).findViewById(R.id.fl_today_special).performClick();
        SpecialPriceCSActivity specials = follow(main, SpecialPriceCSActivity.class);
        waitFor(() -> texts(specials).contains("鲜到家菜市场"));
        Set<String> shown = listed(specials);
        assertTrue(shown.toString(), shown.containsAll(asList("本地小白菜", "¥ 4.50", "精品五花肉",
                "邻里水果店", "海南芒果", "山野特产邮购", "干香菇")));
        // If any one of the three texts shows, the test fails: 土鸡蛋, 香蕉 and the 满减 label must all
        // stay out of the specials.
        assertFalse(shown.contains("土鸡蛋") || shown.contains("香蕉") || shown.contains("满减"));
        assertTrue(texts(specials).contains("今日特价"));
    }

    /** Clicks "点击领取" on the coupon with this title. */
    static void claim(View root, String title) {
        // Finds the TextView whose text equals the title, then walks up its parents until one also
        // holds 点击领取, so the click hits that coupon's own button and not another row's.
        View row = find(root, v -> v instanceof TextView && title.equals(((TextView) v).getText().toString()));
        while (!texts(row).contains("点击领取")) {
            row = (View) row.getParent();
        }
        click(row, "点击领取");
    }

    static int claimed(String couponId) {
        // The coupon's claimed count is its number field; fastjson's getIntValue gives 0 when the
        // field is absent.
        return state().get(State.COUPONS, couponId).getIntValue("number");
    }

    @Test
    public void couponsAreClaimedInTheCouponCentreAndInAShopsCouponTab() throws Exception {
        // Logging in first ties the claims below to this user id.
        String userId = logIn().getString("id");
        MainActivity main = homeWithTiles();
        tapTile(main, "领券中心");
        HomeCouponsActivity centre = follow(main, HomeCouponsActivity.class);
        waitFor(() -> texts(centre).contains("满30减5"));
        Set<String> shown = listed(centre);
        assertTrue(shown.toString(), shown.containsAll(asList("鲜到家菜市场", "￥5.0", "已领0/100",
                "全场通用", "有效期：2024-01-01~2099-12-31", "邻里水果店", "满50减8", "山野特产邮购", "满60减10")));

        assertTrue(texts(centre).contains("领券中心"));
        // listed left the list at its end; a large negative scroll brings it back to the top, so
        // the 满30减5 row is laid out before claim looks for it.
        centre.findViewById(R.id.irc).scrollBy(0, -100000);
        claim(centre.findViewById(R.id.irc), "满30减5");
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // One claim moves the row from 已领0/100 to 已领1/100, and the server's count for k1m1cp3005
        // becomes 1.
        waitFor(() -> texts(centre).contains("已领1/100"));
        assertEquals(1, claimed("k1m1cp3005"));
        List<JSONObject> mine = state().where(State.USER_COUPONS, "userId", userId);
        assertEquals("k1m1cp3005", mine.get(0).getString("couponId"));

        ShopActivity shop = open(ShopActivity.class, new Intent().putExtra("businessId", "s4c2jn7i5o"));
        ShopCouponsFragment tab = ShopCouponsFragment.newInstance("s4c2jn7i5o");
        // The coupon tab is added to the shop by hand; commitNow attaches it at once, so
        // tab.getView() is not null in the waits below.
        shop.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> texts(tab.getView()).contains("满50减8"));
        assertFalse(texts(tab.getView()).contains("满30减5"));
        // Without this reset, the 领取成功 toast left by the first claim would satisfy the next wait
        // at once.
        ShadowToast.reset();
        claim(tab.getView(), "满50减8");
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, claimed("k2s4cp5008"));
        // One user-coupon record from each screen gives two for this user.
        assertEquals(2, state().where(State.USER_COUPONS, "userId", userId).size());
    }

    @Test
    public void aCouponIsRefusedTwiceToOneUserWhenGoneAndWithoutLogin() throws Exception {
        // Sets the claimed count of k3x5cp1015 to 2 before the centre loads; later the 满100减15
        // claim is expected to be refused with 优惠券已被领完, and this count must stay 2.
        state().get(State.COUPONS, "k3x5cp1015").put("number", 2);
        MainActivity main = homeWithTiles();
        tapTile(main, "领券中心");
        HomeCouponsActivity centre = follow(main, HomeCouponsActivity.class);
        waitFor(() -> texts(centre).contains("满30减5"));
        claim(centre.findViewById(R.id.irc), "满30减5");
        // Without a login, the claim is refused with 请先登录 and records nothing, as the final count
        // of one user coupon confirms.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        logIn();
        claim(centre.findViewById(R.id.irc), "满30减5");
        waitFor(() -> claimed("k1m1cp3005") == 1);
        waitFor(() -> texts(centre).contains("已领1/100"));
        claim(centre.findViewById(R.id.irc), "满30减5");
        // A second claim of the same coupon by the same user is refused, and the count stays at 1.
        waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        // 满100减15 lies further down, so the list is scrolled before claim searches for it.
        scrollDown(centre.findViewById(R.id.irc));
        claim(centre.findViewById(R.id.irc), "满100减15");
        waitFor(() -> "优惠券已被领完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, claimed("k1m1cp3005"));
        assertEquals(2, claimed("k3x5cp1015"));
        assertEquals(1, state().list(State.USER_COUPONS).size());
    }
}
