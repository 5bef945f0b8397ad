package com.calvolix.fresh;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.ui.activity.FirmOrderActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.PayActivity;
import com.calvolix.fresh.ui.custom.UIPager;
import com.calvolix.fresh.util.BaseUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import freshserver.FreshServer;
import freshserver.State;

import static com.calvolix.fresh.CartTest.latestDialog;
import static com.calvolix.fresh.CartTest.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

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
        logIn();
        deliveryAddress(State.DEFAULT_AREA);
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
        assertTrue(texts(order).toString(), texts(order).containsAll(asList("收货人：张三", "可用71鲜币抵用0.71元",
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
}
