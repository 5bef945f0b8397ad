/*
 * Covers the Mine tab and the screens it opens: the profile and order badges loaded from the
 * server, editing the nickname, password and phone with each refused input's toast, coins, coupons
 * by state, followed shops and products, sharing, the server's web pages, the update check and
 * cache clearing. Tests seed server rows with insert, log in, open the Mine tab and follow a row
 * to its screen, then compare the server's record from seedUser with the app's stored user from
 * localUser. JUnit builds a new test object for each test, so each test gets its own Realm,
 * initialised by startUp before the test runs and closed by closeRealm afterwards.
 */
package com.calvolix.fresh;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.ui.activity.AttentionActivity;
import com.calvolix.fresh.ui.activity.ChangeMobileActivity;
import com.calvolix.fresh.ui.activity.CoinActivity;
import com.calvolix.fresh.ui.activity.ContentModifyActivity;
import com.calvolix.fresh.ui.activity.CouponsActivity;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.ModifyPwdActivity;
import com.calvolix.fresh.ui.activity.SettingActivity;
import com.calvolix.fresh.ui.activity.ShareActivity;
import com.calvolix.fresh.ui.activity.UserSettingActivity;
import com.calvolix.fresh.ui.activity.WebActivity;
import com.calvolix.fresh.ui.custom.UIPager;
import com.calvolix.fresh.util.BaseUtils;
import com.jaydenxiao.common.commonutils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import freshserver.State;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's profile, badges, password, phone, coins, coupons, follows, share, pages, settings. */
public class MineTest extends AppTestCase {
    /**
     * Opened on construction and shared by startUp, the login check and closeRealm, which closes
     * it after each test.
     */
    private final Realm realm = Realm.getInstance(Constant.shopcartConfig);

    /** The splash screen's start-up: the built-in default area. */
    @Before
    public void startUp() {
        Constant.init(realm);
    }

    @After
    public void closeRealm() {
        realm.close();
    }

    @Test
    public void theMineTabShowsTheServersProfileTheOrderBadgesAndTheGuideOnce() throws Exception {
        logIn();
        seedUser().put("nickname", "鲜鲜");
        // Seven orders as (userStatus, businessStatus) pairs; the two at (0, 0) make the unpaid
        // badge 2, and the rest yield badges of 1, 2 and 1.
        int[][] orders = {{0, 0}, {0, 0}, {3, 1}, {3, 3}, {3, 4}, {4, 4}, {1, 0}};
        for (int[] o : orders) {
            insert(State.ORDERS, "userStatus", o[0], "businessStatus", o[1]);
        }
        MainActivity main = mineTab();
        waitFor(() -> "2".equals(badge(main, R.id.count_unpay)));
        assertEquals("1", badge(main, R.id.noPackTotal));
        assertEquals("2", badge(main, R.id.count_pay));
        assertEquals("1", badge(main, R.id.count_eval));
        // The nickname stored locally shows at first, and the server's differing nickname is then
        // copied into the local user.
        assertTrue(texts(main).contains("小鲜"));
        waitFor(() -> "鲜鲜".equals(localUser().getNickname()));

        // The guide shows once; after it is tapped away, a newly opened Mine tab no longer shows
        // it.
        assertTrue(main.findViewById(R.id.guideView).isShown());
        main.findViewById(R.id.guideView).performClick();
        assertFalse(main.findViewById(R.id.guideView).isShown());
        assertFalse(mineTab().findViewById(R.id.guideView).isShown());
    }

    @Test
    public void editTheNicknameFromTheProfileScreen() throws Exception {
        UserSettingActivity profile = profile();
        assertTrue(texts(profile).contains("小鲜"));
        assertTrue(texts(profile).contains("13800138000"));
        click(profile, "昵称");
        ContentModifyActivity modify = follow(profile, ContentModifyActivity.class);
        // A lone space counts as an empty nickname, and a nickname equal to the current one is
        // refused too.
        String[][] refused = {{" ", "昵称不能为空"}, {"小鲜", "新的昵称不能和之前相同"}};
        for (String[] r : refused) {
            type(modify, R.id.et_content, r[0]);
            modify.findViewById(R.id.ntb_right_image).performClick();
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        type(modify, R.id.et_content, "鲜小二");
        modify.findViewById(R.id.ntb_right_image).performClick();
        waitFor(modify::isFinishing);
        assertEquals("鲜小二", seedUser().getString("nickname"));
        assertEquals("鲜小二", localUser().getNickname());
        // Saving the nickname must keep the session token the server holds.
        assertEquals(seedUser().getString("token"), localUser().getToken());
    }

    @Test
    public void changeThePasswordOnlyWithTheRightOldOneThenLogInAgain() throws Exception {
        UserSettingActivity profile = profile();
        click(profile, "修改密码");
        ModifyPwdActivity modify = follow(profile, ModifyPwdActivity.class);
        // Each row is old password, new password and the expected toast: empty old, new equal to
        // old, and a wrong old password.
        String[][] refused = {{"", "abc123", "密码不能为空"}, {"123456", "123456", "新密码不能与原密码相同"},
                {"654321", "abc123", "原密码错误"}};
        for (String[] r : refused) {
            type(modify, R.id.et_pwd, r[0]);
            type(modify, R.id.et_new_pwd, r[1]);
            click(modify, "确认修改");
            waitFor(() -> r[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        // The new-password field still holds abc123 from the last refused attempt, so only the
        // right old password is retyped.
        type(modify, R.id.et_pwd, "123456");
        click(modify, "确认修改");
        waitFor(() -> "密码修改成功,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the MD5 of the new password, and the app drops its token and saved
        // password, then sends the user to log in again.
        assertEquals(BaseUtils.Md5("abc123"), seedUser().getString("password"));
        assertNull(localUser().getToken());
        assertEquals("", SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "password"));
        follow(modify, LoginActivity.class);
    }

    @Test
    public void bindANewPhoneWithItsSmsCodeAndThePassword() throws Exception {
        // Another user already holding this number is what the "already registered" refusal is
        // tested against.
        server.state().insert(State.USERS, JSONObject.parseObject("{\"mobile\":\"13900139000\",\"password\":\"x\"}"));
        UserSettingActivity profile = profile();
        click(profile, "手机号");
        ChangeMobileActivity change = follow(profile, ChangeMobileActivity.class);
        assertEquals("13800138000", ((EditText) change.findViewById(R.id.et_old_tel)).getText().toString());
        // Asks for an SMS code for the new number and returns the code the server issued, which
        // the rows below reuse.
        String code = requestCode(change, R.id.et_new_tel, "13700137000");
        String[][] refused = {{"13700137000", "000000", "123456", "验证码错误"}, {"13700137000", code, "654321", "密码错误"},
                {"13900139000", code, "123456", "该手机号已注册"}};
        for (String[] r : refused) {
            type(change, R.id.et_new_tel, r[0]);
            type(change, R.id.et_new_validate, r[1]);
            type(change, R.id.et_pwd, r[2]);
            click(change, "提交");
            waitFor(() -> r[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        // The code field still holds the valid code from the last refused row, so only the number
        // and password are retyped.
        type(change, R.id.et_new_tel, "13700137000");
        type(change, R.id.et_pwd, "123456");
        click(change, "提交");
        waitFor(change::isFinishing);
        assertEquals("13700137000", seedUser().getString("mobile"));
        assertEquals("13700137000", localUser().getMobile());
        assertEquals("13700137000", SPUtils.getSharedStringData(change, "phone"));
        // Changing the phone updates the server, the local user and the saved phone, and the user
        // stays logged in.
        assertTrue(BaseUtils.isLogin(realm));
    }

    @Test
    public void coinBalanceAndItsIncomeAndExpenseHistoryNewestFirst() throws Exception {
        // Each log is coins, type and remark: type 0 shows as income with a plus sign, type 1 as
        // expense with a minus sign.
        Object[][] logs = {{5, 0, "签到"}, {100, 1, "订单抵扣"}, {20, 0, "订单奖励"}};
        for (Object[] l : logs) {
            insert(State.COIN_LOGS, "coin", l[0], "type", l[1], "remark", l[2], "createTime", "2024-03-01 08:00:00");
        }
        CoinActivity coin = fromMine("我的金币", CoinActivity.class);
        waitFor(() -> texts(coin).containsAll(Arrays.asList("-100", "+20", "500")));
        List<String> shown = texts(coin);
        // The server's balance of 500 coins is shown as 5.0 yuan deductible.
        assertTrue(shown.containsAll(Arrays.asList("可抵扣5.0元", "签到", "+5", "订单奖励", "+20", "订单抵扣")));
        // All logs share one createTime, yet the later-inserted +20 must come before +5.
        assertTrue(shown.indexOf("+20") < shown.indexOf("+5"));
        assertFalse(shown.contains("+100") || shown.contains("-5"));
        assertEquals(500, localUser().getCoin());
    }

    @Test
    public void myCouponsByStateAndUseOneOnTheShopTab() throws Exception {
        // Of these two, one belongs to another business and is still valid, while the other has
        // expired.
        insert(State.COUPONS, "id", "k5m2area01", "businessId", "m2a6gj3y7r", "title", "满20减2", "value", 2, "couponIf", 20,
                "beginTime", "2024-01-01 00:00:00", "endTime", "2099-12-31 23:59:59");
        insert(State.COUPONS, "id", "k6m1old002", "businessId", "m1d5fk8w2e", "title", "满10减1", "value", 1, "couponIf", 10,
                "beginTime", "2020-01-01 00:00:00", "endTime", "2020-12-31 23:59:59");
        // Each row is a coupon id and its status; status 1 lands in the second tab, and expired
        // coupons land in the third.
        String[][] mine = {{"k1m1cp3005", "0"}, {"k4plcp6010", "0"}, {"k2s4cp5008", "1"}, {"k5m2area01", "0"}, {"k6m1old002", "0"}};
        for (String[] m : mine) {
            insert(State.USER_COUPONS, "couponId", m[0], "status", Integer.valueOf(m[1]));
        }
        logIn();
        MainActivity main = mineTab();
        click(main, "我的优惠券");
        CouponsActivity coupons = follow(main, CouponsActivity.class);
        ((ViewPager) coupons.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> tab(coupons, 2).contains("满10减1") && tab(coupons, 1).contains("满50减8") && tab(coupons, 0).size() > 7);
        // Only the two platform-wide unused coupons appear in the first tab, in this order; the
        // other business's coupon is left out.
        assertEquals(Arrays.asList("鲜到家菜市场", "￥5.0", "订单满30.0元", "满30减5", "全场通用", "有效期：2024-01-01~2099-12-31",
                "去使用", "平台通用", "￥10.0", "订单满60.0元", "满60减10", "平台通用", "有效期：2024-01-01~2099-12-31", "去使用"),
                tab(coupons, 0));
        // Coupons in the second tab have no use button.
        assertFalse(tab(coupons, 1).contains("去使用"));
        assertEquals(Arrays.asList("鲜到家菜市场", "￥1.0", "订单满10.0元", "满10减1", "有效期：2020-01-01~2020-12-31"), tab(coupons, 2));
        ((ViewPager) coupons.findViewById(R.id.view_pager)).setCurrentItem(0);
        click(coupons.getSupportFragmentManager().findFragmentByTag(TAB + 0).getView(), "去使用");
        assertTrue(coupons.isFinishing());
        // Using a coupon closes the coupon screen and leaves the main screen on the shop tab.
        assertEquals(UIPager.BUY.ordinal(), ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void followedShopsAndProductsAndUnfollowingThem() throws Exception {
        insert(State.SHOP_FOLLOWS, "businessId", "m1d5fk8w2e");
        insert(State.SHOP_FOLLOWS, "businessId", "s4c2jn7i5o");
        insert(State.PRODUCT_FOLLOWS, "productId", "p09mang009");
        // A full-reduction promotion for the second shop, which its row shows.
        insert("promotions", "businessId", "s4c2jn7i5o", "activityType", 1, "content", "满60减10");
        AttentionActivity follows = fromMine("我的关注", AttentionActivity.class);
        waitFor(() -> texts(follows).contains("邻里水果店"));
        List<String> shown = texts(follows);
        assertTrue(shown.containsAll(Arrays.asList("鲜到家菜市场", "在售：4种商品", "在售：2种商品", "满减", "满60减10")));
        // The shop followed last is listed first, so the first delete button removes it.
        assertTrue(shown.indexOf("邻里水果店") < shown.indexOf("鲜到家菜市场"));
        click(follows, "删除");
        waitFor(() -> !texts(follows).contains("邻里水果店"));
        assertEquals("m1d5fk8w2e", server.state().list(State.SHOP_FOLLOWS).get(0).getString("businessId"));
        assertEquals(1, server.state().list(State.SHOP_FOLLOWS).size());

        click(follows, "商品");
        waitFor(() -> texts(follows).contains("海南芒果"));
        click(follows, "删除");
        // Unfollowing the only followed product empties the server's list and toasts that the
        // follow was cancelled.
        waitFor(() -> server.state().list(State.PRODUCT_FOLLOWS).isEmpty());
        waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inviteFriendsWithMyCodeAndTheShareStandInCancels() throws Exception {
        ShareActivity share = fromMine("分享有礼", ShareActivity.class);
        assertTrue(texts(share).contains("13800138000"));
        // Sharing to WeChat ends cancelled with a toast, without leaving the share screen.
        click(share, "微信好友");
        assertEquals("分享取消了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUserGuideAndAboutPagesComeFromTheServer() throws Exception {
        MainActivity main = mineTab();
        click(main, "用户指南");
        assertTrue(fetch(loadedUrl(follow(main, WebActivity.class))).contains("用户指南"));
        click(main, "设置");
        SettingActivity setting = follow(main, SettingActivity.class);
        click(setting, "关于我们");
        WebActivity about = follow(setting, WebActivity.class);
        assertTrue(fetch(loadedUrl(about)).contains("关于我们"));
    }

    @Test
    public void checkingForAnUpdateFindsNone() throws Exception {
        MainActivity main = mineTab();
        click(main, "设置");
        SettingActivity setting = follow(main, SettingActivity.class);
        assertTrue(texts(setting).contains("V1.0"));
        // Drains the activities started so far, so the check below sees only what the version row
        // starts.
        while (shadowOf(setting).getNextStartedActivity() != null) {
            continue;
        }
        click(setting, "当前版本");
        // No update means no screen started, no dialog and the settings screen still open.
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(setting.isFinishing());
    }

    @Test
    public void clearTheCacheFoldersAfterSeeingTheirSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // External storage must read as mounted for the external cache to be measured and cleared.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File inner = new File(context.getCacheDir(), "img/a.jpg");
        File outer = new File(context.getExternalCacheDir(), "b.jpg");
        inner.getParentFile().mkdirs();
        // 6 KB inside a subfolder of the internal cache plus 4 KB in the external cache make at
        // least 10K shown.
        Files.write(inner.toPath(), new byte[6 * 1024]);
        Files.write(outer.toPath(), new byte[4 * 1024]);
        MainActivity main = mineTab();
        click(main, "设置");
        SettingActivity setting = follow(main, SettingActivity.class);
        // The size is the text shown right after the "清除缓存" label.
        String size = texts(setting).get(texts(setting).indexOf("清除缓存") + 1);
        assertTrue(size, size.endsWith("K") && Double.parseDouble(size.replace("K", "")) >= 10);
        click(setting, "清除缓存");
        waitFor(() -> texts(setting).contains("0.00K"));
        // Clearing deletes the files and the subfolder but keeps the cache directory itself.
        assertFalse(inner.exists() || outer.exists() || inner.getParentFile().exists());
        assertTrue(context.getCacheDir().isDirectory());
    }

    /** The profile screen, reached from the logged-in user's nickname on the Mine tab. */
    private UserSettingActivity profile() {
        logIn();
        MainActivity main = mineTab();
        click(main, "小鲜");
        return follow(main, UserSettingActivity.class);
    }

    /** Logged in, the Mine tab's row with this text opens the expected screen. */
    private <T extends Activity> T fromMine(String row, Class<T> expected) {
        logIn();
        MainActivity main = mineTab();
        click(main, row);
        return follow(main, expected);
    }

    /**
     * Tag prefix that FragmentPagerAdapter gives its page fragments, followed by the page
     * position.
     */
    private static final String TAB = "android:switcher:" + R.id.view_pager + ":";

    /** The texts of a tab page of a view pager of fragments. */
    private static List<String> tab(FragmentActivity activity, int index) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(TAB + index);
        // Returns an empty list while the page's fragment or its view does not exist yet, so
        // waitFor can keep polling instead of failing.
        return page == null || page.getView() == null ? Collections.<String>emptyList() : texts(page.getView());
    }

    private static String badge(Activity activity, int id) {
        // Reads the badge text whether or not the badge is visible.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
