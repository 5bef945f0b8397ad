package com.calvolix.fresh;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.SearchHistoryBean;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.SplashActivity;
import com.jaydenxiao.common.commonutils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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
    public void startServerAndClearStore() {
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
    }

    @After
    public void destroyScreens() {
        idle();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = controllers.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        idle();
    }

    /** Logs the seed's account (13800138000) in as the app keeps it: a server token and the User in Realm. */
    protected User logInSeedUser() {
        com.alibaba.fastjson.JSONObject record = server.state().get(freshserver.State.USERS, "u8w3e5r7t9");
        User user = new User();
        user.setId(record.getString("id"));
        user.setMobile(record.getString("mobile"));
        user.setNickname(record.getString("nickname"));
        user.setCoin(record.getIntValue("coin"));
        user.setToken(server.state().issueToken(record));
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        com.calvolix.fresh.util.BaseUtils.saveLocalUser(realm, user);
        realm.close();
        return user;
    }

    /** Starts the app past its first run: the splash screen, then MainActivity on its home tab. */
    protected MainActivity startMain() {
        SPUtils.setSharedBooleanData(RuntimeEnvironment.getApplication(), "first_open", true);
        SplashActivity splash = open(SplashActivity.class);
        idleFor(1500);
        MainActivity main = follow(splash, MainActivity.class);
        idleFor(1500);
        return main;
    }

    /** Puts number of a product's standard into the seed account's cart on the server (area rows in the default area). */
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

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 8000;
        while (true) {
            idle();
            if (condition.call()) {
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

    /** Clicks the visible view that shows this text. */
    protected static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
        }
        v.performClick();
        idle();
    }

    protected static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.isClickable() ? target : v;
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
