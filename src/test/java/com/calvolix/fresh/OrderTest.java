package com.calvolix.fresh;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.ui.activity.FirmOrderActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.MyOrderActivity;
import com.calvolix.fresh.ui.activity.PayActivity;
import com.calvolix.fresh.ui.custom.UIPager;
import com.calvolix.fresh.util.BaseUtils;

import org.junit.Test;
import com.tsy.pay.alipay.Alipay;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import freshserver.FreshServer;
import freshserver.State;

import static com.calvolix.fresh.CartTest.latestDialog;
import static com.calvolix.fresh.CartTest.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 28 and 29: place an order and pay it; postage, coins, coupons, delivery slots. */
@Config(qualifiers = "h2400dp")
public class OrderTest extends AppTestCase {

    /** Gives the seed's user an unused coupon. */
    static void holdCoupon(String couponId) {
        JSONObject uc = new JSONObject();
        uc.put("userId", "u8w3e5r7t9");
        uc.put("couponId", couponId);
        uc.put("status", 0);
        FreshServer.state().insert(State.USER_COUPONS, uc);
    }

    @Test
    public void checkoutMakesOneOrderPerShopPricedByTheServerAndOpensPayment() throws Exception {
        logInSeedUser();
        inCart("p02appl002", "sp02a", 2);
        inCart("p03eggs003", "sp03a", 1);
        inCart("p11bacn011", "sp11a", 1);
        holdCoupon("k1m1cp3005");
        BaseUtils.courierTime = null;
        MainActivity main = startMain();
        main.setCurrenttab(UIPager.CART.ordinal());
        waitFor(() -> texts(main).contains("¥ 103.60"));
        click(main, "结算");
        FirmOrderActivity order = follow(main, FirmOrderActivity.class);
        waitFor(() -> texts(order).contains("¥ 114.89"));
        assertTrue(texts(order).toString(), texts(order).containsAll(asList("收货人：小鲜", "可用71鲜币抵用0.71元",
                "- ¥ 3.00", "+ ¥ 5.00", "+ ¥ 10.00", "暂无优惠券")));

        tap(order.getWindow().getDecorView(), "预计送达时间");
        long later = System.currentTimeMillis() + 2 * 24 * 3600 * 1000L;
        tap(latestDialog(), new SimpleDateFormat("MM.dd").format(new Date(later)));
        tap(latestDialog(), "08:00");
        click(order, "点击选择优惠券");
        tap(latestDialog(), "满30.0减5.0");
        click(order, "请填写备注信息");
        ((EditText) latestDialog().findViewById(R.id.edittext)).setText("少放葱");
        click(latestDialog(), "完成");
        assertTrue(texts(order).toString(), texts(order).containsAll(asList("¥ 109.89", "满30.0减5.0", "少放葱")));

        click(order, "提交订单");
        waitFor(order::isFinishing);
        PayActivity pay = follow(order, PayActivity.class);
        assertTrue(texts(pay).contains("¥ 109.89"));
        List<JSONObject> orders = FreshServer.state().list(State.ORDERS);
        assertEquals(2, orders.size());
        JSONObject market = orders.get(0), mail = orders.get(1);
        assertNotEquals("", market.getString("fatherId"));
        assertEquals(market.getString("fatherId"), mail.getString("fatherId"));
        assertEquals("[35.6, 5.0, 3.0, 5.0, 71, 31.89, 少放葱, " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(later))
                + " 08:00:00, 0]", asList(market.get("money"), market.get("courierFare"), market.get("activityValue"),
                market.get("couponValue"), market.get("coin"), market.get("factMoney"), market.get("remarks"),
                market.get("times"), market.get("userStatus")).toString());
        assertEquals("[68.0, 10.0, 78.0]", asList(mail.get("money"), mail.get("courierFare"), mail.get("factMoney")).toString());
        assertTrue(FreshServer.state().list(State.CARTS).isEmpty());
        assertEquals(429, FreshServer.state().get(State.USERS, "u8w3e5r7t9").getIntValue("coin"));
        assertEquals(1, FreshServer.state().list(State.USER_COUPONS).get(0).getIntValue("status"));
    }

    @Test
    public void paymentStaysUnpaidUntilThePaymentServiceNotifiesTheServer() throws Exception {
        logInSeedUser();
        for (double money : new double[]{31.89, 78}) {
            JSONObject o = new JSONObject();
            o.put("fatherId", "f1");
            o.put("userId", "u8w3e5r7t9");
            o.put("userStatus", 0);
            o.put("factMoney", money);
            FreshServer.state().insert(State.ORDERS, o);
        }
        Intent intent = new Intent().putExtra("orderId", "f1").putExtra("factMoney", "109.89");
        PayActivity pay = open(PayActivity.class, intent);
        assertTrue(texts(pay).contains("¥ 109.89"));
        for (String way : new String[]{"微信支付", "支付宝支付"}) {
            ShadowToast.reset();
            click(pay, way);
            waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("[0, 0]", statuses());

        Alipay.Payer unpaid = Alipay.payer;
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
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("currentTabIndex", 0));
        assertEquals("[3, 3]", statuses());

        PayActivity again = open(PayActivity.class, intent);
        click(again, "微信支付");
        waitFor(() -> "订单已支付或已关闭".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String statuses() {
        List<Object> s = new java.util.ArrayList<>();
        for (JSONObject o : FreshServer.state().list(State.ORDERS)) {
            s.add(o.get("userStatus"));
        }
        return s.toString();
    }
}
