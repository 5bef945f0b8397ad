package com.calvolix.fresh;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.SearchHistoryBean;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.SplashActivity;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import freshserver.FreshServer;
import freshserver.State;
import io.realm.Realm;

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

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /** Opens the screen the last one started, checking it is of the expected class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return open(expected, next);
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
