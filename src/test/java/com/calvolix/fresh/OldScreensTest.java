/*
 * Smoke-tests the older activities and fragments under Robolectric. Each screen is opened with the
 * extras or arguments it reads, and the test asserts that one view id from its layout exists and
 * is shown. Both tests walk a table of rows through open(...) and the shown check: each row holds
 * a class or fragment, an intent or arguments, and a view id. Before each test a default address
 * is saved in the shop cart Realm. The first-launch flag is cleared before the activities open.
 * The JSON constants feed the settlement screen and the old order detail screen.
 */
package com.calvolix.fresh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.model.bean.CategoryDataModel;
import com.jude.utils.JUtils;
import com.calvolix.fresh.ui.activity.ActiveValueActivity;
import com.calvolix.fresh.ui.activity.AllOrderActivity;
import com.calvolix.fresh.ui.activity.AreaListActiivty;
import com.calvolix.fresh.ui.activity.CollectActivity;
import com.calvolix.fresh.ui.activity.ContactUsActivity;
import com.calvolix.fresh.ui.activity.DiscountMoreActivity;
import com.calvolix.fresh.ui.activity.FindPasswordActivity;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.MessageActivity;
import com.calvolix.fresh.ui.activity.MsgActivity;
import com.calvolix.fresh.ui.activity.OrderDetailOld;
import com.calvolix.fresh.ui.activity.OrderStatusActiivty;
import com.calvolix.fresh.ui.activity.ProductDetailActivity;
import com.calvolix.fresh.ui.activity.ReportListActiivty;
import com.calvolix.fresh.ui.activity.SearchProductActivity;
import com.calvolix.fresh.ui.activity.SettleActivity;
import com.calvolix.fresh.ui.activity.SystemSettingActivity;
import com.calvolix.fresh.ui.activity.UserNameSettingActivity;
import com.calvolix.fresh.ui.activity.WelcomeActivity;
import com.calvolix.fresh.ui.fragment.CSShoppingFragment;
import com.calvolix.fresh.ui.fragment.CategorizeFragment;
import com.calvolix.fresh.ui.fragment.CommentFragment;
import com.calvolix.fresh.ui.fragment.CommentTypeFragment;
import com.calvolix.fresh.ui.fragment.CouponsCenterPlatformFragment;
import com.calvolix.fresh.ui.fragment.HotVMProductFragment;
import com.calvolix.fresh.ui.fragment.LoginFragment;
import com.calvolix.fresh.ui.fragment.ProductCommentFragment;
import com.calvolix.fresh.ui.fragment.ProductDescFragment;
import com.calvolix.fresh.ui.fragment.ProductEvaluateFragment;
import com.calvolix.fresh.ui.fragment.ProductListFragment;
import com.calvolix.fresh.ui.fragment.RegisterFragment;
import com.calvolix.fresh.ui.fragment.UserFragment;

import org.junit.Before;
import org.junit.Test;

import io.realm.Realm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The old generation's screens open and show their layouts. */
public class OldScreensTest extends AppTestCase {

    /**
     * A settle response in the shape SettleActivity reads from its data extra: one order item and
     * the user order. Thumb paths are relative, so the test can prefix them with the server's
     * address.
     */
    private static final String SETTLE = "{\"code\":0,\"message\":\"\",\"data\":{\"maxCoin\":5,\"postageMoney\":\"0\","
            + "\"orderItems\":[{\"name\":\"青菜\",\"thumb\":\"img/qc\",\"platformPrice\":3.5,\"number\":2,\"mode\":0,\"weight\":500}],"
            + "\"userOrder\":{\"id\":\"o1\",\"code\":\"NO1\",\"name\":\"张三\",\"mobile\":\"13800138000\",\"address\":\"一路1号\","
            + "\"money\":7,\"factMoney\":7,\"createTime\":\"2024-01-01 10:00:00\"}}}";
    /**
     * An order list that the test parses into OrderListBean and passes as OrderDetailOld's order
     * extra.
     */
    private static final String ORDER = "{\"orderList\":[{\"orderId\":\"o1\",\"code\":\"NO1\",\"businessId\":\"b1\","
            + "\"businessName\":\"鲜果店\",\"name\":\"青菜\",\"number\":2,\"factPrice\":3.5,\"createTime\":\"2024-01-01 10:00:00\"}]}";

    /** The area the app keeps from its start (Constant.init). */
    @Before
    public void defaultArea() {
        // The Realm instance is opened and closed here, so the saved default address is all that
        // remains between tests.
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        AddressRealm.getInstance().saveDefaultAddress(realm);
        realm.close();
    }

    @Test
    public void oldActivitiesOpen() throws Exception {
        // commit writes synchronously, so the flag is in place before any activity in the table
        // reads it.
        JUtils.getSharedPreference().edit().putBoolean("isFirst", false).commit();
        // Each row holds an activity class, the Intent it starts with (or null for an empty one)
        // and a view id that must be visible. SETTLE's img/ paths are prefixed with the server's
        // base URL so image loads go to the test server.
        Object[][] screens = {
                {WelcomeActivity.class, null, R.id.iv_entry},
                {FindPasswordActivity.class, null, R.id.find_pass_phone},
                {ProductDetailActivity.class, extra("productId", "p1"), R.id.detail_product_title},
                {CollectActivity.class, null, R.id.collect_all_data},
                {AllOrderActivity.class, extra(AllOrderActivity.ARG_ITEM_INFO_ORDER_LOOK_TYPE, "pay"), R.id.order_all_data},
                {OrderStatusActiivty.class, extra("orderId", "o1"), R.id.timeLineRecyclerView},
                {SettleActivity.class, extra("data", SETTLE.replace("img/", server.baseUrl() + "img/")), R.id.order_detail_view},
                {OrderDetailOld.class, new Intent().putExtra("order", JSON.parseObject(ORDER, OrderListBean.class)), R.id.order_detail_view},
                {SearchProductActivity.class, null, R.id.ll_search_root},
                {SystemSettingActivity.class, null, R.id.ios_style_setting_view_01},
                {UserNameSettingActivity.class, extra("setting", "小明"), R.id.edit_name_text},
                {AreaListActiivty.class, null, R.id.recycle_view},
                {ActiveValueActivity.class, null, R.id.mSeekBarIndicated},
                {MsgActivity.class, null, R.id.recyclerView},
                {MessageActivity.class, null, R.id.recyclerView},
                {ContactUsActivity.class, null, R.id.et_content},
                {ReportListActiivty.class, extra("commentId", "c1"), R.id.btn_report},
                {DiscountMoreActivity.class, extra("businessId", "b1"), R.id.irc},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<Activity>) screen[0], screen[1] == null ? new Intent() : (Intent) screen[1]);
            shown(activity.getWindow().getDecorView(), (Integer) screen[2], screen[0]);
        }
        settle();
    }

    @Test
    public void oldFragmentsOpen() throws Exception {
        // ProductListFragment receives a serialized CategoryDataModel under category, and
        // CommentFragment receives productId p1.
        Bundle category = new Bundle();
        CategoryDataModel vegetables = new CategoryDataModel();
        vegetables.setId("c1");
        category.putSerializable("category", vegetables);
        Bundle product = new Bundle();
        product.putString("productId", "p1");
        // Each row names a host activity, a fresh fragment instance with its arguments, and a view
        // id inside the fragment's own view. The host is cast to FragmentActivity, so every host
        // class must be one, or the cast throws.
        Object[][] screens = {
                {LoginActivity.class, LoginFragment.newInstance(), R.id.login_phone},
                {LoginActivity.class, RegisterFragment.newInstance(), R.id.register_phone},
                {MainActivity.class, new CategorizeFragment(), R.id.goods},
                {MainActivity.class, args(new ProductListFragment(), category), R.id.collect_all_data},
                {MessageActivity.class, new UserFragment(), R.id.scroll_view},
                {ProductDetailActivity.class, ProductDescFragment.newInstance(""), R.id.base_web_browser_layout},
                {ProductDetailActivity.class, args(new CommentFragment(), product), R.id.comment_content},
                {MessageActivity.class, CSShoppingFragment.newInstance(), R.id.irc},
                {MessageActivity.class, HotVMProductFragment.newInstance(), R.id.irc},
                {MessageActivity.class, CouponsCenterPlatformFragment.newInstance(1), R.id.irc},
                {MessageActivity.class, new ProductCommentFragment(), R.id.view_pager},
                {MessageActivity.class, CommentTypeFragment.newInstance(0), R.id.irc},
                {MessageActivity.class, ProductEvaluateFragment.newInstance("p1"), R.id.irc},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            FragmentActivity host = (FragmentActivity) open((Class<Activity>) screen[0], extra("productId", "p1"));
            Fragment fragment = (Fragment) screen[1];
            // commitNow attaches the fragment to the window's content root synchronously, so
            // getView() is set before the check. idle() then runs the work the fragment posted.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            idle();
            shown(fragment.getView(), (Integer) screen[2], fragment.getClass());
        }
        settle();
    }

    private static Intent extra(String name, String value) {
        return new Intent().putExtra(name, value);
    }

    private static Fragment args(Fragment fragment, Bundle args) {
        // Returns the same fragment so a row can build it inline.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Three assertions carry the screen's name in their messages: the root exists, the id is found
     * under it, and isShown holds. isShown needs the view and every ancestor visible and attached
     * to a window.
     */
    private static void shown(View root, int id, Object screen) {
        assertNotNull(screen + " has no view", root);
        View view = root.findViewById(id);
        assertNotNull(screen + " does not show its layout", view);
        assertTrue(screen + " hides its layout", view.isShown());
    }
}
