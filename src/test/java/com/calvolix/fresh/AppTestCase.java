package com.calvolix.fresh;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.SearchHistoryBean;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.ui.activity.SplashActivity;
import com.calvolix.fresh.ui.custom.UIPager;
import com.calvolix.fresh.util.AdPreference;
import com.calvolix.fresh.util.BaseUtils;
import com.jaydenxiao.common.commonutils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import freshserver.FreshServer;
import freshserver.State;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server, gives every test a fresh server state and an empty Realm, and drives
 * the app's screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected FreshServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServerAndClearStore() throws Exception {
        server = FreshServer.start(Integer.getInteger("fresh.port", 0));
        server.reset();
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        realm.beginTransaction();
        realm.delete(User.class);
        realm.delete(Address.class);
        realm.delete(ProductBean.class);
        realm.delete(SearchHistoryBean.class);
        realm.commitTransaction();
        realm.close();
        Constant.ShopCarCount = 0;
        BaseUtils.courierTime = null;
        // the start-up pages' store is a singleton holding the preferences of the application it first saw
        Field startupPages = AdPreference.class.getDeclaredField("adPreference");
        startupPages.setAccessible(true);
        startupPages.set(null, null);
    }

    @After
    public void destroyScreens() throws InterruptedException {
        // The screens' own delayed work (the home tab's refresh and scroll tasks) runs while they stand,
        // and their requests are answered before the next test resets the server.
        idleFor(2500);
        settle();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = controllers.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        idle();
        System.clearProperty("fresh.lat");
        System.clearProperty("fresh.lng");
    }

    /** The seed's account as the server holds it. */
    protected JSONObject seedUser() {
        return server.state().get(State.USERS, "u8w3e5r7t9");
    }

    /** The user the app keeps in Realm. */
    protected static User localUser() {
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        User user = BaseUtils.readLocalUser(realm);
        realm.close();
        return user;
    }

    protected static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** Builds and shows an activity, as the system does for an intent. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        return c.setup().get();
    }

    /** Builds the screen again as the system does after a rotation, and returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                return (T) c.recreate().get();
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /** The intent of the screen the last one started, checking it is of the expected class. */
    protected static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return next;
    }

    /** Opens the screen the last one started, checking it is of the expected class. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        return open(expected, started(from, expected));
    }

    /** Starts the app from its launcher, with the location permission granted and the device at this position. */
    protected MainActivity startHome(double lat, double lng) {
        System.setProperty("fresh.lat", String.valueOf(lat));
        System.setProperty("fresh.lng", String.valueOf(lng));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return launch();
    }

    /** Starts the app from its launcher (the guide already seen) and follows it to MainActivity. */
    protected MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.setSharedBooleanData(app, "first_open", true);
        SplashActivity splash = open(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idleFor(1500);
        MainActivity main = follow(splash, MainActivity.class);
        idleFor(1500);
        return main;
    }

    /** What the splash screen does at every start: the built-in default area in Realm. */
    protected static void splashStartUp() {
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        Constant.init(realm);
        realm.close();
    }

    /** The product details screen as a product row opens it, once the product has come in. */
    protected ProductDetailsActivityNew details(String productId) throws Exception {
        splashStartUp();
        ProductDetailsActivityNew details = open(ProductDetailsActivityNew.class,
                new Intent().putExtra("productId", productId));
        waitFor(() -> details.findViewById(R.id.good_comment) != null && texts(details).contains("查看全部评价")
                && !texts(details).contains("加载中…"));
        return details;
    }

    /** MainActivity, once its start-up delays have run, showing the Mine tab. */
    protected MainActivity mineTab() {
        MainActivity main = open(MainActivity.class);
        idleFor(1500);
        main.setCurrenttab(UIPager.MINE.ordinal());
        idle();
        return main;
    }

    /** The home tab's view. */
    protected static View home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("HOME").getView();
    }

    /** Waits until the home's banner, tiles, hot sales and mail strip have come in and its refresh has ended. */
    protected static View loaded(MainActivity main) throws Exception {
        View home = home(main);
        RecyclerView list = home.findViewById(R.id.irc);
        waitFor(() -> banner(home).getAdapter() != null && home.findViewById(R.id.fl_today_special).isShown()
                && list.getAdapter().getItemCount() > 3 && texts(home).contains("四川腊肉"));
        idleFor(2000);
        return home;
    }

    protected static ViewPager banner(View home) {
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_view)).getChildAt(0);
    }

    /** Taps the home's tile with this name. */
    protected static void tapTile(MainActivity main, String name) {
        GridView grid = home(main).findViewById(R.id.gv_home);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Scrolls the screen's list down to its end, as a finger does, and returns every text shown on the way. */
    protected static Set<String> scrollDown(View screen) {
        RecyclerView list = screen.findViewById(R.id.irc);
        Set<String> seen = new LinkedHashSet<>();
        for (int i = 0; i < 40; i++) {
            seen.addAll(texts(list));
            list.scrollBy(0, 400);
            idle();
        }
        return seen;
    }

    /** The view of the page a pager of fragments shows. */
    protected static View page(ViewPager pager) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** Logs the seed's user in, as LoginActivity leaves it: a token the server issued, kept in Realm. */
    protected JSONObject logIn() {
        JSONObject record = server.state().where(State.USERS, "mobile", "13800138000").get(0);
        User user = JSON.parseObject(record.toJSONString(), User.class);
        user.setToken(server.state().issueToken(record));
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        BaseUtils.saveLocalUser(realm, user);
        realm.close();
        return record;
    }

    /** A record of the seed user: its fields as name, value pairs. */
    protected void insert(String table, Object... fields) {
        JSONObject record = new JSONObject();
        record.put("userId", "u8w3e5r7t9");
        for (int i = 0; i < fields.length; i += 2) {
            record.put((String) fields[i], fields[i + 1]);
        }
        server.state().insert(table, record);
    }

    /** Puts number of a product's standard into the seed user's cart on the server (area rows in the default area). */
    protected JSONObject inCart(String productId, String standardId, int number) {
        JSONObject row = new JSONObject(true);
        int cartType = server.state().get(State.PRODUCTS, productId).getIntValue("shopType");
        row.put("userId", "u8w3e5r7t9");
        row.put("areaId", cartType == 2 ? "" : State.DEFAULT_AREA);
        row.put("productId", productId);
        row.put("standardId", standardId);
        row.put("number", number);
        row.put("cartType", cartType);
        return server.state().insert(State.CARTS, row);
    }

    /** Enters the phone in its field, asks for a code, and reads it as the SMS brings it. */
    protected String requestCode(Activity activity, int phoneField, String mobile) throws Exception {
        type(activity, phoneField, mobile);
        click(activity, "获取验证码");
        waitFor(() -> "短信已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        return server.state().smsCodes.get(mobile);
    }

    /** What the server serves at this address, as text. */
    protected static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            assertEquals(200, c.getResponseCode());
            return s.useDelimiter("\\A").next();
        }
    }

    /** The address the screen's web view loaded last. */
    protected static String loadedUrl(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until no reply has arrived on it for a while (the screen's requests have settled). */
    protected static void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 3000;
        while (System.currentTimeMillis() - quietSince < 200 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on it) and the screen has settled. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.call()) {
                settle();
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    /** The texts a user sees on the screen. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The view's place in its window. */
    protected static Rect place(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Taps the view as a finger does: it must lie whole inside its window. */
    protected static void tap(View v) {
        Rect window = new Rect(0, 0, v.getRootView().getWidth(), v.getRootView().getHeight());
        Rect place = place(v);
        assertTrue(place + " outside the window " + window, !place.isEmpty() && window.contains(place));
        v.performClick();
        idle();
    }

    /** Clicks the visible view that shows this text (in a list row of an AdapterView: the row's item click). */
    protected static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
        }
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        idle();
    }

    protected static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view with this id in the row (the nearest ancestor holding it) of the view whose text starts with text, once the list is laid out. */
    protected static void clickInRow(View root, String text, int id) throws Exception {
        idleFor(100);
        waitFor(() -> startingWith(root, text) != null);
        View v = startingWith(root, text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
        idle();
    }

    /** The first text view whose text starts with text. */
    protected static View startingWith(View root, String text) {
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(text));
    }

    /** The window of the dialog shown last. */
    protected static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The first view of the tree that passes the test. */
    protected static View find(View v, Predicate<View> test) {
        if (test.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
                target = (View) target.getParent();
            }
            return target.isClickable() || target.getParent() instanceof AdapterView ? target : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
