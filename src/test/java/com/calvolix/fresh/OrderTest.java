/*
 * Drives checkout end to end against the in-process FreshServer. Items go into the cart,
 * MainActivity or ShopCartActivity leads to FirmOrderActivity, and submitting opens PayActivity.
 * Assertions read both the screen texts and the server's stored orders, carts, coupons and user
 * coins. Tests edit shared server state through server.state() and FreshServer.state(), such as
 * the market's hours, the user's coins or the delivery window, before they log in. Private helpers
 * wrap the repeated steps: logging in with a saved address, checking out the whole cart,
 * submitting, and collecting one field across all orders. Each test runs on a screen configuration
 * 2400dp tall.
 */
package com.calvolix.fresh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.ui.activity.FirmOrderActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.MyOrderActivity;
import com.calvolix.fresh.ui.activity.PayActivity;
import com.calvolix.fresh.ui.custom.UIPager;
import com.calvolix.fresh.util.BaseUtils;

import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.entity.ExpressModel;
import com.calvolix.fresh.ui.activity.ShopCartActivity;
import com.tsy.pay.alipay.Alipay;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import freshserver.FreshServer;
import freshserver.State;
import io.realm.Realm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Place an order and pay it; postage, coins, coupons, delivery slots. */
@Config(qualifiers = "h2400dp")
public class OrderTest extends AppTestCase {

    /** Clicks the view whose text starts with text (or its clickable ancestor), once laid out. */
    private static void tap(View root, String text) {
        // Gives pending layout and posted work 100 ms first, so the view carrying the text exists
        // before the search.
        idleFor(100);
        View v = startingWith(root, text);
        // Text views are often not clickable themselves, so the loop climbs to the nearest
        // clickable ancestor. If none is clickable, it stops at the topmost View, and that view is
        // clicked anyway.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Gives the seed's user an unused coupon. */
    private void holdCoupon(String couponId) {
        // Status 0 marks the coupon unused. The tests expect it to turn to 1 once an order spends
        // it.
        insert(State.USER_COUPONS, "couponId", couponId, "status", 0);
    }

    @Test
    public void checkoutMakesOneOrderPerShopPricedByTheServerAndOpensPayment() throws Exception {
        // Opening the market for the whole day keeps it open whenever the test runs. The postage
        // test shows that a closed market charges delivery.
        JSONObject market = server.state().get(State.BUSINESSES, "m1d5fk8w2e");
        market.put("beginTime", "00:00:00");
        market.put("endTime", "23:59:59");
        logIn();
        // These three items land in two carts. The stored orders below show 45.5 for the shop cart
        // and 68.0 for the mail cart, which make the 113.50 total.
        inCart("p02appl002", "sp02a", 3);
        inCart("p03eggs003", "sp03a", 1);
        inCart("p11bacn011", "sp11a", 1);
        holdCoupon("k1m1cp3005");
        MainActivity main = launch();
        main.setCurrenttab(UIPager.CART.ordinal());
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        // Waits for both the cart total and a stored user address, because checkout needs the
        // address from Realm.
        waitFor(() -> texts(main).contains("¥ 113.50") && BaseUtils.getUserAddress(realm) != null);
        realm.close();
        click(main, "结算");
        FirmOrderActivity order = follow(main, FirmOrderActivity.class);
        // 117.59 is the payable sum before a coupon. The shop's 45.5, less the 5.00 promotion and
        // 0.91 from 91 coins, is 39.59. Adding the mail cart's 68.0 plus 10.00 postage, which is
        // 78.0, gives 117.59.
        waitFor(() -> texts(order).containsAll(asList("¥ 117.59", "点击选择优惠券")) && BaseUtils.courierTime != null);
        assertTrue(texts(order).toString(), texts(order).containsAll(asList("收货人：小鲜", "可用91鲜币抵用0.91元",
                "- ¥ 5.00", "+ ¥ 0.00", "+ ¥ 10.00", "暂无优惠券")));

        tap(order.getWindow().getDecorView(), "预计送达时间");
        // The chosen delivery date is two days ahead, formatted MM.dd as the dialog lists dates.
        // The 08:00 slot on that day becomes the order's times field.
        long later = System.currentTimeMillis() + 2 * 24 * 3600 * 1000L;
        tap(latestDialog(), new SimpleDateFormat("MM.dd").format(new Date(later)));
        tap(latestDialog(), "08:00");
        click(order, "点击选择优惠券");
        // The coupon takes off another 5.00, so the payable becomes 117.59 − 5 = 112.59.
        tap(latestDialog(), "满30.0减5.0");
        click(order, "请填写备注信息");
        ((EditText) latestDialog().findViewById(R.id.edittext)).setText("少放葱");
        click(latestDialog(), "完成");
        assertTrue(texts(order).toString(), texts(order).containsAll(asList("¥ 112.59", "满30.0减5.0", "少放葱")));

        click(order, "提交订单");
        // The form finishes on a successful submit, and the PayActivity it started is then
        // followed.
        waitFor(order::isFinishing);
        PayActivity pay = follow(order, PayActivity.class);
        assertTrue(texts(pay).contains("¥ 112.59"));
        List<JSONObject> orders = FreshServer.state().list(State.ORDERS);
        // Submitting makes one order per cart. Both orders share a non-empty fatherId, the id the
        // payment test passes as orderId.
        assertEquals(2, orders.size());
        JSONObject shop = orders.get(0), mail = orders.get(1);
        assertNotEquals("", shop.getString("fatherId"));
        assertEquals(shop.getString("fatherId"), mail.getString("fatherId"));
        // In the shop order, money 45.5 less activity 5.0, coupon 5.0 and 91 coins (0.91) leaves
        // factMoney 34.59. userStatus 0 means the order is unpaid.
        assertEquals("[45.5, 0.0, 5.0, 5.0, 91, 34.59, 少放葱, " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(later))
                + " 08:00:00, 0]", asList(shop.get("money"), shop.get("courierFare"), shop.get("activityValue"),
                shop.get("couponValue"), shop.get("coin"), shop.get("factMoney"), shop.get("remarks"),
                shop.get("times"), shop.get("userStatus")).toString());
        // The mail order has 68.0 of goods plus 10.0 postage and no discounts.
        assertEquals("[68.0, 10.0, 78.0]", asList(mail.get("money"), mail.get("courierFare"), mail.get("factMoney")).toString());
        // Afterwards the cart is empty, the user's 91 spent coins leave 409, and the held coupon
        // has status 1.
        assertTrue(FreshServer.state().list(State.CARTS).isEmpty());
        assertEquals(409, seedUser().getIntValue("coin"));
        assertEquals(1, FreshServer.state().list(State.USER_COUPONS).get(0).getIntValue("status"));
    }

    @Test
    public void paymentStaysUnpaidUntilThePaymentServiceNotifiesTheServer() throws Exception {
        logIn();
        // Two unpaid orders share father id f1. Their factMoney values, 31.89 + 78, make the
        // 109.89 passed to PayActivity.
        for (double money : new double[]{31.89, 78}) {
            insert(State.ORDERS, "fatherId", "f1", "userStatus", 0, "factMoney", money);
        }
        Intent intent = new Intent().putExtra("orderId", "f1").putExtra("factMoney", "109.89");
        PayActivity pay = open(PayActivity.class, intent);
        assertTrue(texts(pay).contains("¥ 109.89"));
        // With the default payers, both ways end in the 支付取消 toast. The toast is reset first so
        // each wait sees a fresh one.
        for (String way : new String[]{"微信支付", "支付宝支付"}) {
            ShadowToast.reset();
            click(pay, way);
            waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The cancelled attempts leave both orders at userStatus 0.
        assertEquals("[0, 0]", ofOrders("userStatus"));

        // The default payer is kept and restored in finally, so a failing step cannot leave the
        // stub in place for later tests.
        Alipay.Payer unpaid = Alipay.payer;
        // The stub posts the payment parameters to the server's notify endpoint and reports
        // success only after the reply starts with code 0. Any exception becomes an
        // AssertionError.
        Alipay.payer = (params, callback) -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "app/order/notify?" + params).openConnection();
                c.setRequestMethod("POST");
                assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().startsWith("{\"code\":0"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            callback.onSuccess();
        };
        try {
            click(pay, "支付宝支付");
            waitFor(pay::isFinishing);
        } finally {
            Alipay.payer = unpaid;
        }
        Intent next = started(pay, MyOrderActivity.class);
        // After paying, the order list opens on tab index 2, and both orders change to userStatus
        // 3.
        assertEquals(2, next.getIntExtra("currentTabIndex", 0));
        assertEquals("[3, 3]", ofOrders("userStatus"));

        // Paying the same father id again is refused with a toast, because its orders are no
        // longer unpaid.
        PayActivity again = open(PayActivity.class, intent);
        click(again, "微信支付");
        waitFor(() -> "订单已支付或已关闭".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A field of each order on the server. */
    private static String ofOrders(String field) {
        // Values keep the server's list order and are joined by List.toString, for example [0, 0].
        // A missing field shows as null.
        List<Object> values = new ArrayList<>();
        for (JSONObject o : FreshServer.state().list(State.ORDERS)) {
            values.add(o.get(field));
        }
        return values.toString();
    }

    /** The texts that follow each label on the screen (a row's value). */
    private static List<String> after(Activity activity, String label) {
        List<String> texts = texts(activity), values = new ArrayList<>();
        // The bound i + 1 < size skips the last text, which has nothing after it. Each occurrence
        // of the label adds one value, so three 配送费 rows give three values in screen order.
        for (int i = 0; i + 1 < texts.size(); i++) {
            if (texts.get(i).equals(label)) {
                values.add(texts.get(i + 1));
            }
        }
        return values;
    }

    /** The app started (as its splash screen sets it up) and logged in: the user, the account's default address in Realm. */
    private void logInWithAddress() throws Exception {
        logIn();
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        // Constant.init and the default-address request repeat what the app does at start. The
        // wait holds until the address reaches Realm, which checkout needs.
        Constant.init(realm);
        BaseUtils.getUserDefaultAddress(realm);
        waitFor(() -> BaseUtils.getUserAddress(realm) != null);
        realm.close();
    }

    /** Checks the whole cart out from ShopCartActivity (the product screens' cart icon). */
    private FirmOrderActivity checkout() throws Exception {
        ShopCartActivity cart = open(ShopCartActivity.class);
        // Waits for the 已选 text so the cart has loaded before 结算 is clicked.
        waitFor(() -> texts(cart).toString().contains("已选"));
        click(cart, "结算");
        return follow(cart, FirmOrderActivity.class);
    }

    private static void submit(FirmOrderActivity order) throws Exception {
        click(order, "提交订单");
        waitFor(order::isFinishing);
    }

    @Test
    public void postageFollowsTheCartTypeTheMinimumAndTheShopsHours() throws Exception {
        JSONObject market = server.state().get(State.BUSINESSES, "m1d5fk8w2e");
        // With begin and end both at 00:00:00, the market counts as closed, and its cart is
        // charged 5.00 postage. The other two carts charge 3.00 and 10.00 whether or not the
        // market is open.
        market.put("beginTime", "00:00:00");
        market.put("endTime", "00:00:00");
        logInWithAddress();
        inCart("p02appl002", "sp02a", 4);
        inCart("p09mang009", "sp09a", 1);
        inCart("p11bacn011", "sp11a", 1);
        FirmOrderActivity closed = checkout();
        waitFor(() -> after(closed, "配送费").equals(asList("+ ¥ 5.00", "+ ¥ 3.00", "+ ¥ 10.00")));
        // Finishing the first form lets a second checkout run after the market's hours change.
        closed.finish();

        // Once the market is open until 23:59:59, its postage drops to 0.00 while the other two
        // fares stay. The stored orders carry the same three fares.
        market.put("endTime", "23:59:59");
        FirmOrderActivity open = checkout();
        waitFor(() -> after(open, "配送费").equals(asList("+ ¥ 0.00", "+ ¥ 3.00", "+ ¥ 10.00")));
        submit(open);
        assertEquals("[0.0, 3.0, 10.0]", ofOrders("courierFare"));
    }

    @Test
    public void coinsPayAtMostTwoPercentOfTheGoodsAtAHundredAYuan() throws Exception {
        // The seed user holds 40 coins. The first order may use only 31 of them, which leaves 9.
        seedUser().put("coin", 40);
        logInWithAddress();
        inCart("p03eggs003", "sp03a", 1);
        FirmOrderActivity capped = checkout();
        waitFor(() -> texts(capped).contains("可用31鲜币抵用0.32元"));
        submit(capped);
        assertEquals(9, seedUser().getIntValue("coin"));

        logIn();
        inCart("p03eggs003", "sp03a", 1);
        // The second order offers all 9 coins as 0.09, so the payable is 20.71. Switching coins
        // off brings it back to 20.80, and the order stores coin 0, so the balance stays 9.
        FirmOrderActivity few = checkout();
        waitFor(() -> texts(few).containsAll(asList("可用9鲜币抵用0.09元", "¥ 20.71")));
        few.findViewById(R.id.switch_coin).performClick();
        // The pause gives the switch's recalculation time to finish before the total is read.
        idleFor(500);
        assertTrue(texts(few).contains("¥ 20.80"));
        submit(few);
        assertEquals("[31, 0]", ofOrders("coin"));
        assertEquals(9, seedUser().getIntValue("coin"));
    }

    @Test
    public void aCouponIsOfferedAndTakenOnlyAboveItsThreshold() throws Exception {
        // Holds three coupons whose labels set the thresholds at 30, 60 and 100.
        holdCoupon("k1m1cp3005");
        holdCoupon("k4plcp6010");
        holdCoupon("k3x5cp1015");
        logInWithAddress();
        inCart("p03eggs003", "sp03a", 1);
        inCart("p11bacn011", "sp11a", 2);
        FirmOrderActivity order = checkout();
        waitFor(() -> texts(order).containsAll(asList("暂无优惠券", "点击选择优惠券", "+ ¥ 10.00")));
        // The first cart shows no usable coupon while the second offers one, and the 30-off-5
        // coupon is never listed for this cart.
        assertTrue(texts(order).indexOf("暂无优惠券") < texts(order).indexOf("点击选择优惠券"));
        click(order, "点击选择优惠券");
        idleFor(100);
        assertFalse(texts(latestDialog()).contains("满30.0减5.0"));
        // Picks 100-off-15 and then 60-off-10. The assertions below expect only 满100.0减15.0 left
        // in the list with its box unchecked, the second order saving 10.0, and only the second
        // held coupon marked used.
        tap(latestDialog(), "满100.0减15.0");
        click(order, "满100.0减15.0");
        idleFor(100);
        tap(latestDialog(), "满60.0减10.0");
        click(order, "满60.0减10.0");
        idleFor(100);
        assertEquals(asList("满100.0减15.0"), texts(latestDialog().findViewById(R.id.lv_coupon)));
        assertFalse(((CheckBox) latestDialog().findViewById(R.id.cb_choose)).isChecked());
        submit(order);
        assertEquals("[0.0, 10.0]", ofOrders("couponValue"));
        assertEquals("[0, 1]", asList(server.state().list(State.USER_COUPONS).get(0).get("status"),
                server.state().list(State.USER_COUPONS).get(1).get("status")).toString());
    }

    @Test
    public void deliverySlotsFollowTheServersWindowAndAnAreaWithoutStationCannotOrder() throws Exception {
        // A server window from 09:00 to 11:00 every 30 minutes gives five slots per day. The list
        // for the date two days ahead must equal exactly these slots.
        server.state().settings.put("courierTime", JSON.parseObject("{beginTime:'09:00',endTime:'11:00',offset:30}"));
        logInWithAddress();
        inCart("p03eggs003", "sp03a", 1);
        FirmOrderActivity order = checkout();
        waitFor(() -> BaseUtils.courierTime != null);
        tap(order.getWindow().getDecorView(), "预计送达时间");
        View dialog = latestDialog();
        ListView dates = dialog.findViewById(R.id.lv_date), times = dialog.findViewById(R.id.lv_time);
        Calendar lastSlotToday = Calendar.getInstance();
        lastSlotToday.set(Calendar.HOUR_OF_DAY, 11);
        lastSlotToday.set(Calendar.MINUTE, 0);
        lastSlotToday.set(Calendar.SECOND, 0);
        lastSlotToday.set(Calendar.MILLISECOND, 0);
        // Today is listed only if its last slot, 11:00, is at least an hour past the server's
        // time, which gives 8 dates instead of 7. Every slot shown must keep that one-hour lead.
        boolean today = lastSlotToday.getTimeInMillis() >= BaseUtils.courierTime.getSystemTime() + 3600 * 1000;
        assertEquals(today ? 8 : 7, dates.getCount());
        for (int i = 0; i < times.getCount(); i++) {
            assertTrue(((ExpressModel) times.getItemAtPosition(i)).timeStramp >= BaseUtils.courierTime.getSystemTime() + 3600 * 1000);
        }
        tap(dialog, new SimpleDateFormat("MM.dd").format(new Date(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L)));
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < times.getCount(); i++) {
            slots.add(((ExpressModel) times.getItemAtPosition(i)).time);
        }
        assertEquals("[09:00, 09:30, 10:00, 10:30, 11:00]", slots.toString());
        order.finish();

        // Without the default area the address has no station. A toast and the no-station label
        // appear, and submitting stores no order.
        server.state().remove(State.AREAS, State.DEFAULT_AREA);
        FirmOrderActivity nowhere = checkout();
        waitFor(() -> ShadowToast.showedToast("该地址不在配送范围内"));
        assertEquals(View.VISIBLE, nowhere.findViewById(R.id.tv_no_station).getVisibility());
        click(nowhere, "提交订单");
        // Waits long enough for any request the click could send before checking that the server
        // stored no order.
        idleFor(500);
        assertTrue(server.state().list(State.ORDERS).isEmpty());
    }
}
