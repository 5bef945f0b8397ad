/*
 * Checks the order screens reached from the Mine tab against orders put straight into the test
 * server's state. order builds an order record from the stored product and shop rows, one item per
 * product. ship and log add the status change and logistics entries of the shop side. The tests
 * drive the list, details, courier, review, after-sales and pay screens. They then read the same
 * stored records back to see what the server changed. A row is found by its order-number text, and
 * a button by view id within that row.
 */
package com.calvolix.fresh;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.ui.activity.AfterSalesActivity;
import com.calvolix.fresh.ui.activity.CommentActivity;
import com.calvolix.fresh.ui.activity.FirmOrderActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.MyOrderActivity;
import com.calvolix.fresh.ui.activity.OrderDetailsActivity;
import com.calvolix.fresh.ui.activity.PayActivity;
import com.calvolix.fresh.ui.activity.ShopActivity;
import com.calvolix.fresh.ui.activity.ViewCourierActivity;
import com.calvolix.fresh.ui.custom.UIPager;
import com.calvolix.fresh.util.BaseUtils;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import freshserver.FreshServer;
import freshserver.State;
import io.realm.Realm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's orders after purchase, from the Mine tab. */
@Config(qualifiers = "h2400dp")
public class AfterPurchaseTest extends AppTestCase {

    /** Puts an order of the seed's user on the server, as OrderApi makes it: one item per product, made hoursAgo. */
    private JSONObject order(String code, int userStatus, int businessStatus, double hoursAgo, String... productIds) {
        // new JSONObject(true) keeps fields in insertion order, like the other records built here.
        JSONObject order = new JSONObject(true);
        JSONArray items = new JSONArray();
        double money = 0;
        for (String id : productIds) {
            // Each item takes the product's first standard at quantity 1, and money sums those
            // standards' factPrice.
            JSONObject p = server.state().get(State.PRODUCTS, id), standard = p.getJSONArray("standards").getJSONObject(0);
            JSONObject item = new JSONObject(true);
            item.put("id", server.state().newId());
            item.put("businessProductId", id);
            item.put("standardId", standard.getString("id"));
            item.put("standardName", standard.getString("name"));
            item.put("productName", p.getString("name"));
            item.put("thumb", p.getString("thumb"));
            item.put("number", 1);
            item.put("factPrice", standard.getDoubleValue("factPrice"));
            item.put("platformPrice", p.getDoubleValue("platformPrice"));
            item.put("isSpecial", p.getIntValue("isSpecial"));
            item.put("description", p.getString("description"));
            items.add(item);
            money += standard.getDoubleValue("factPrice");
        }
        // The shop comes from the first product, so every product passed is taken to belong to
        // that shop.
        JSONObject shop = server.state().get(State.BUSINESSES, server.state().get(State.PRODUCTS, productIds[0]).getString("businessId"));
        order.put("code", code);
        order.put("fatherId", "");
        order.put("userId", "u8w3e5r7t9");
        order.put("businessId", shop.getString("id"));
        order.put("businessName", shop.getString("name"));
        order.put("businessLogo", shop.getString("logo"));
        order.put("shopType", shop.getIntValue("shopType"));
        // createTime is hoursAgo before now to the millisecond, e.g. 9.9 hours is 35,640,000 ms
        // back; the ten-hour closing test depends on the fraction.
        order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - (long) (hoursAgo * 3600000))));
        order.put("userStatus", userStatus);
        order.put("businessStatus", businessStatus);
        order.put("money", money);
        order.put("courierFare", 5.0);
        order.put("coin", 0);
        order.put("couponValue", 0.0);
        order.put("activityValue", 0.0);
        // factMoney is money plus a fixed fare of 5 with no coin, coupon or activity discount;
        // eggs at 15.80 and cabbage at 3.50 give 19.30 and 24.30, as the details test expects.
        order.put("factMoney", money + 5);
        order.put("remarks", "");
        order.put("name", "小鲜");
        order.put("mobile", "13800138000");
        order.put("address", "幸福路1号 3栋201");
        order.put("isOrderEvaluate", 0);
        order.put("courierWay", 0);
        order.put("isRefund", 0);
        order.put("deleted", 0);
        order.put("items", items);
        // Returns the stored object; the server changes it in place, so tests read status changes
        // from it.
        return server.state().insert(State.ORDERS, order);
    }

    /** The shop accepts a paid order and sends it out (outside the app): on the way, with its logistics entries. */
    private void ship(JSONObject order) {
        // Business status 3 plus these two entries is what the courier screen lists; the times are
        // fixed so the screen's times can be compared exactly.
        order.put("businessStatus", 3);
        log(order, "商家已接单", "2030-01-01 09:00:00");
        log(order, "配送员李四(13912345678)正在配送", "2030-01-01 10:00:00");
    }

    private void log(JSONObject order, String content, String time) {
        JSONObject entry = new JSONObject(true);
        entry.put("orderId", order.getString("id"));
        entry.put("content", content);
        entry.put("createTime", time);
        server.state().insert(State.LOGISTICS, entry);
    }

    private List<String> logistics(JSONObject order) {
        List<String> entries = new ArrayList<>();
        // Entries come back in insertion order, so get(0) or get(2) means the first or third
        // logged.
        for (JSONObject e : server.state().where(State.LOGISTICS, "orderId", order.getString("id"))) {
            entries.add(e.getString("content"));
        }
        return entries;
    }

    private MainActivity mine() {
        MainActivity main = launch();
        // Sets the tab directly instead of tapping the tab bar.
        main.setCurrenttab(UIPager.MINE.ordinal());
        idle();
        return main;
    }

    /** The Mine tab's row of that label opens the orders, once those of the tab shown have come in. */
    private MyOrderActivity orders(MainActivity main, String row) throws Exception {
        click(main, row);
        MyOrderActivity orders = follow(main, MyOrderActivity.class);
        // Waits until the shown tab's fragment has a view listing at least one code, so it never
        // returns for a tab that stays empty.
        waitFor(() -> page(orders) != null && !"[]".equals(codes(page(orders))));
        return orders;
    }

    private MyOrderActivity orders(String row) throws Exception {
        return orders(mine(), row);
    }

    /** The order tab shown. */
    private static View page(MyOrderActivity orders) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // The view is null until the fragment has been created, which callers wait for.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The codes of the orders listed, one per row. */
    private static String codes(View list) {
        List<String> codes = new ArrayList<>();
        for (String t : texts(list)) {
            if (t.startsWith("订单号：")) {
                // Strips the four-character 订单号： prefix; the list's toString gives strings like
                // [A001, A002] for direct comparison.
                codes.add(t.substring(4));
            }
        }
        return codes.toString();
    }

    /** Clicks a button on the row of an order. */
    private static void onRow(View list, String code, int button) throws Exception {
        clickInRow(list, "订单号：" + code, button);
    }

    private static void toast(String text) throws Exception {
        // Waits for the latest toast to be exactly this text, not merely for some toast.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myOrdersByStatusOneRowPerOrder() throws Exception {
        logIn();
        // userStatus and businessStatus pairs, made 1 to 5 hours ago; the all-orders tab lists
        // them newest first.
        order("A001", 0, 0, 1, "p01bcai001", "p02appl002");
        order("A002", 3, 1, 2, "p03eggs003");
        order("A003", 3, 3, 3, "p01bcai001");
        order("A004", 4, 3, 4, "p02appl002");
        order("A005", 6, 1, 5, "p03eggs003");
        MyOrderActivity orders = orders("查看全部订单");
        assertEquals("[A001, A002, A003, A004, A005]", codes(page(orders)));
        // A001's row counts its two items and adds the fare of 5 to the products' prices in its
        // total.
        assertTrue(texts(page(orders)).containsAll(asList("本地小白菜", "红富士苹果", "共2件商品", "¥ 18.40")));
        // Each tab shows one order: 0/0 unpaid, 3/1 awaiting shipment, 3/3 awaiting receipt, 4/3
        // awaiting review; A005 with userStatus 6 is in none.
        String[][] tabs = {{"待付款", "[A001]"}, {"待发货", "[A002]"}, {"待收货", "[A003]"}, {"待评价", "[A004]"}};
        for (String[] tab : tabs) {
            click(orders, tab[0]);
            waitFor(() -> page(orders) != null && !"[]".equals(codes(page(orders))));
            assertEquals(tab[1], codes(page(orders)));
        }
    }

    @Test
    public void anOrdersDetails() throws Exception {
        logIn();
        // put changes the stored order, so the remark is in what the details screen loads.
        order("A002", 3, 1, 2, "p03eggs003", "p01bcai001").put("remarks", "少放葱");
        MyOrderActivity orders = orders("查看全部订单");
        click(page(orders), "订单号：A002");
        OrderDetailsActivity details = follow(orders, OrderDetailsActivity.class);
        List<String> shown = texts(details);
        // Items appear in insertion order, eggs then cabbage, with no discounts and a total of
        // 15.80 + 3.50 + 5 = 24.30.
        assertEquals(shown.toString(), asList("收货人：小鲜", "13800138000", "收货地址：幸福路1号 3栋201", "鲜到家菜市场", "土鸡蛋",
                "¥ 15.80", "x1", "本地小白菜", "¥ 3.50", "x1", "满减优惠", "-¥ 0.00", "金币抵扣", "-¥ 0.00", "配送费", "+¥ 5.00",
                "备注", "少放葱", "实付款：", "¥ 24.30"), shown.subList(1, 21));
        // After the order code, a 3/1 order offers one action, the refund request.
        assertEquals(asList("订单编号：A002", "申请退款"), shown.subList(22, shown.size()));
        clickInRow(details.getWindow().getDecorView(), "本地小白菜", R.id.iv_pic);
        // Clicking an item's picture starts a screen with that item's productId.
        assertEquals("p01bcai001", shadowOf(details).getNextStartedActivity().getStringExtra("productId"));
        click(details, "鲜到家菜市场");
        assertEquals("m1d5fk8w2e", follow(details, ShopActivity.class).getIntent().getStringExtra("businessId"));
    }

    @Test
    public void cancelAnUnpaidOrderMadeAtCheckout() throws Exception {
        logIn();
        inCart("p03eggs003", "sp03a", 1);
        MainActivity main = launch();
        main.setCurrenttab(UIPager.CART.ordinal());
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        // Checkout starts only once both the cart total and the current address are in.
        waitFor(() -> texts(main).contains("¥ 15.80") && BaseUtils.getUserAddress(realm) != null);
        realm.close();
        click(main, "结算");
        FirmOrderActivity firm = follow(main, FirmOrderActivity.class);
        settle();
        click(firm, "提交订单");
        waitFor(firm::isFinishing);
        // Closing the pay screen leaves the new order unpaid.
        follow(firm, PayActivity.class).finish();
        main.setCurrenttab(UIPager.MINE.ordinal());
        MyOrderActivity orders = orders(main, "待付款");
        // Checkout made the only order, so index 0 is it and its code comes from the server.
        JSONObject order = server.state().list(State.ORDERS).get(0);
        assertEquals("[" + order.getString("code") + "]", codes(page(orders)));
        onRow(page(orders), order.getString("code"), R.id.tv_cancel);
        click(latestDialog(), "确定");
        waitFor(() -> "[]".equals(codes(page(orders))));
        // Cancelling sets userStatus 1 and adds a second logistics entry after the one written on
        // submit.
        assertEquals(1, order.getIntValue("userStatus"));
        assertEquals(asList("订单已提交，等待支付", "订单已取消"), logistics(order));
    }

    @Test
    public void deleteAFinishedOrder() throws Exception {
        logIn();
        JSONObject done = order("A004", 5, 3, 4, "p02appl002");
        // A cancelled order (1/0) has no delete button and stays listed.
        order("A003", 1, 0, 3, "p01bcai001");
        MyOrderActivity orders = orders("查看全部订单");
        onRow(page(orders), "A004", R.id.tv_delete);
        click(latestDialog(), "确定");
        waitFor(() -> "[A003]".equals(codes(page(orders))));
        // Deleting sets deleted to 1 rather than removing the record.
        assertEquals(1, done.getIntValue("deleted"));
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmReceipt() throws Exception {
        logIn();
        JSONObject order = order("A003", 3, 1, 3, "p01bcai001");
        // ship moves business status to 3, which is when the receipt button shows.
        ship(order);
        MyOrderActivity orders = orders("待收货");
        onRow(page(orders), "A003", R.id.tv_confirm);
        click(latestDialog(), "确定");
        waitFor(() -> "[]".equals(codes(page(orders))));
        assertEquals(4, order.getIntValue("userStatus"));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        // The confirmation is the third entry, after the two from ship.
        assertEquals("已确认收货", logistics(order).get(2));
    }

    @Test
    public void askForARefundWithAReason() throws Exception {
        logIn();
        JSONObject order = order("A002", 3, 1, 2, "p03eggs003");
        MyOrderActivity orders = orders("待接单");
        onRow(page(orders), "A002", R.id.tv_return_of_goods);
        // The first dialog chooses a reason and the second confirms; the reason ends up in the
        // logistics text.
        click(latestDialog(), "不想要了");
        click(latestDialog(), "确定");
        waitFor(() -> "[]".equals(codes(page(orders))));
        // userStatus 6 marks a refund request, and the order leaves the tab.
        assertEquals(6, order.getIntValue("userStatus"));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("已申请退款，原因：不想要了", logistics(order).get(0));
    }

    @Test
    public void trackTheDeliveryOfAShopOrderAndOfAnExpressOne() throws Exception {
        logIn();
        ship(order("A003", 3, 1, 3, "p01bcai001"));
        JSONObject express = order("A006", 3, 1, 1, "p11bacn011");
        // courierWay 1 sends this order's tracking to its own entry; with status 3/3 both orders
        // sit in 待收货.
        express.put("courierWay", 1);
        express.put("businessStatus", 3);
        log(express, "快递已揽收", "2030-01-01 08:00:00");
        MyOrderActivity orders = orders("待收货");
        onRow(page(orders), "A003", R.id.tv_logistics);
        ViewCourierActivity courier = follow(orders, ViewCourierActivity.class);
        waitFor(() -> texts(courier).contains("商家已接单"));
        // Entries are listed newest first, and the phone under courier info is the one in the
        // latest entry.
        assertEquals(asList("查看物流", "收货信息", "小鲜", "13800138000", "幸福路1号 3栋201", "配送员信息", "13912345678",
                "配送员李四(13912345678)正在配送", "2030-01-01 10:00:00", "商家已接单", "2030-01-01 09:00:00"), texts(courier));
        courier.findViewById(R.id.iv_courier_phone).performClick();
        // The call button asks first; its positive button starts a dial with a tel: URI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("tel:13912345678", shadowOf(courier).getNextStartedActivity().getDataString());
        // The orders screen is still under the courier screen, so its rows can be used again.
        onRow(page(orders), "A006", R.id.tv_logistics);
        ViewCourierActivity traces = follow(orders, ViewCourierActivity.class);
        waitFor(() -> texts(traces).contains("快递已揽收"));
        assertTrue(texts(traces).containsAll(asList("快递已揽收", "2030-01-01 08:00:00")));
    }

    /** Puts small pictures of these names in the device's Pictures folder. */
    private static void pictures(String... names) throws Exception {
        // 40x30 PNGs in the public Pictures directory, where the picker is expected to list them
        // by file name.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Adds the pictures of these names through the picker. */
    private void pick(CommentActivity comment, String... names) {
        click(comment, "添加图片");
        // Peeked, not consumed, so follow still finds the picker; this intent is the request its
        // result answers.
        Intent pick = shadowOf(comment).peekNextStartedActivityForResult().intent;
        ImgSelActivity picker = follow(comment, ImgSelActivity.class);
        for (String name : names) {
            click(picker, name);
        }
        click(picker, "确定");
        shadowOf(comment).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void reviewAProductWithPhotosAndRateTheOrder() throws Exception {
        pictures("a.png", "b.png", "c.png");
        logIn();
        JSONObject order = order("A004", 4, 3, 4, "p02appl002");
        MyOrderActivity orders = orders("待评价");
        onRow(page(orders), "A004", R.id.tv_comment);
        // Below, child 3 of the product stars is the fourth star (score 4) and child 2 of the
        // speed stars the third (score 3).
        CommentActivity comment = follow(orders, CommentActivity.class);
        ((ViewGroup) comment.findViewById(R.id.star_product)).getChildAt(3).performClick();
        ((ViewGroup) comment.findViewById(R.id.star_order_speed)).getChildAt(2).performClick();
        ((EditText) comment.findViewById(R.id.et_content)).setText("苹果很甜");
        pick(comment, "a.png", "c.png");
        // Two pictures picked give a grid of 3 cells, one more than the pictures.
        assertEquals(3, ((AdapterView<?>) comment.findViewById(R.id.gridview)).getCount());
        click(comment, "提交");
        waitFor(comment::isFinishing);
        waitFor(() -> "[]".equals(codes(page(orders))));
        // fastScore 3 comes from the speed stars; the service and courier scores of 5 are not set
        // on screen, and userStatus becomes 5 with isOrderEvaluate 1.
        assertEquals("[5, 1, 5, 3, 5]", asList(order.get("userStatus"), order.get("isOrderEvaluate"), order.get("serviceScore"),
                order.get("fastScore"), order.get("courierScore")).toString());
        // The review is read back over plain HTTP from the product's evaluation list, separately
        // from the app.
        JSONObject review = JSON.parseObject(fetch(server.baseUrl() + "app/user/evaluate/list?productId=p02appl002&type=6")).getJSONObject("jsonData")
                .getJSONArray("data").getJSONObject(0);
        // freshScore 4 is the fourth product star.
        assertEquals("[小鲜, 苹果很甜, 4]", asList(review.get("userName"), review.get("userContent"), review.get("freshScore")).toString());
        String[] photos = review.getString("images").split(",");
        assertEquals(2, photos.length);
        try (InputStream in = new URL(photos[0]).openStream()) {
            // The first picture is served as JPEG: 0xFF 0xD8 is the JPEG start-of-image marker,
            // though PNGs were picked.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /** Submits the review, which fails: the screen says so, closes its progress and stays. */
    private static void submitFails(CommentActivity comment) throws Exception {
        // Resetting keeps a toast left from the previous call from ending the wait early.
        ShadowToast.reset();
        click(comment, "提交");
        toast("评价失败");
        idle();
        // The latest dialog is the progress one, which must be dismissed after a failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(comment.isFinishing());
    }

    @Test
    public void aReviewThatCannotBeSentSaysSoAndStaysOnTheScreen() throws Exception {
        pictures("a.png");
        logIn();
        JSONObject order = order("A004", 4, 3, 4, "p02appl002");
        order.put("isOrderEvaluate", 1);
        MyOrderActivity orders = orders("待评价");
        onRow(page(orders), "A004", R.id.tv_comment);
        CommentActivity comment = follow(orders, CommentActivity.class);
        ((EditText) comment.findViewById(R.id.et_content)).setText("苹果很甜");
        // page answers with an HTML page instead of JSON; drop throws, so the request gets no
        // answer.
        FreshServer.Handler page = req -> new FreshServer.Raw("text/html", "<html>系统维护中</html>".getBytes(StandardCharsets.UTF_8));
        FreshServer.Handler drop = req -> {
            throw new Error("the connection drops");
        };
        server.route("app/user/evaluate/save", page);
        submitFails(comment);
        server.route("app/user/evaluate/save", drop);
        submitFails(comment);
        // Both failures are tried again with a picture added, so the submit that includes an image
        // handles them the same way.
        pick(comment, "a.png");
        submitFails(comment);
        server.route("app/user/evaluate/save", page);
        submitFails(comment);
    }

    @Test
    public void afterSalesOrdersAndTheRefundsProgress() throws Exception {
        logIn();
        order("A001", 0, 0, 1, "p01bcai001");
        JSONObject asked = order("A005", 6, 1, 5, "p03eggs003");
        log(asked, "已申请退款，原因：不想要了", "2030-01-01 10:00:00");
        log(asked, "商家已同意退款", "2030-01-01 11:00:00");
        // Only the refund-requested 6 and the refunded 10 appear under after-sales; unpaid A001
        // does not.
        order("A007", 10, 1, 6, "p02appl002");
        MainActivity main = mine();
        click(main, "退款/售后");
        AfterSalesActivity sales = follow(main, AfterSalesActivity.class);
        waitFor(() -> !"[]".equals(codes(sales.getWindow().getDecorView())));
        assertEquals("[A005, A007]", codes(sales.getWindow().getDecorView()));
        assertTrue(texts(sales).containsAll(asList("已申请退款", "退款成功")));
        onRow(sales.getWindow().getDecorView(), "A005", R.id.tv_check_refuns_progress);
        ViewCourierActivity progress = follow(sales, ViewCourierActivity.class);
        waitFor(() -> texts(progress).contains("商家已同意退款"));
        // Refund entries come oldest first here, unlike the courier entries.
        assertEquals(asList("退款进度", "退款信息", "已申请退款，原因：不想要了", "2030-01-01 10:00:00", "商家已同意退款",
                "2030-01-01 11:00:00"), texts(progress));
    }

    /** What a row and the details screen show of each status, beside the products. */
    @Test
    public void theButtonsFollowTheUserAndBusinessStatus() throws Exception {
        logIn();
        // Pairs of userStatus and businessStatus; order i is made i+1 hours ago, so rows follow
        // the array order.
        int[][] statuses = {{0, 0}, {1, 0}, {3, 1}, {3, 3}, {4, 3}, {5, 3}, {6, 1}};
        for (int i = 0; i < statuses.length; i++) {
            order("B" + i, statuses[i][0], statuses[i][1], i + 1, "p03eggs003");
        }
        MyOrderActivity orders = orders("查看全部订单");
        List<String> rows = new ArrayList<>();
        for (String t : texts(page(orders))) {
            if (t.startsWith("订单号：")) {
                rows.add(t.substring(4));
            } else if (!t.matches("土鸡蛋|¥.*|x1|共1件商品|\\(含运费.*|剩余..时..分..秒自动关闭订单")) {
                rows.set(rows.size() - 1, rows.get(rows.size() - 1) + " " + t);
            }
        }
        // 0/0 can be cancelled or paid, 1/0 is cancelled, 3/1 waits for the shop, 3/3 is being
        // delivered, 4/3 awaits review, 5/3 is done and 6/1 waits on a refund.
        assertEquals(asList("B0 取消订单 去支付", "B1 已取消", "B2 联系客服 申请退款", "B3 商家配送中 查看物流 申请退款 确认收货",
                "B4 订单已完成 删除订单 去评价", "B5 订单已完成 删除订单", "B6 已申请退款 退款进度 联系客服"), rows);

        String[][] details = {{"B0", "去支付"}, {"B1", ""}, {"B3", "查看物流 申请退款 确认收货"}, {"B4", "删除订单 去评价"}, {"B6", "退款进度 联系客服"}};
        for (String[] d : details) {
            click(page(orders), "订单号：" + d[0]);
            List<String> shown = texts(follow(orders, OrderDetailsActivity.class));
            // Joins the texts after the order-code line on the details screen; B1's empty string
            // means no button there.
            assertEquals(d[1], String.join(" ", shown.subList(shown.indexOf("订单编号：" + d[0]) + 1, shown.size())));
        }
    }

    @Test
    public void anUnpaidOrderClosesTenHoursAfterItWasMade() throws Exception {
        logIn();
        // One order just under ten hours old and one just over.
        JSONObject young = order("C1", 0, 0, 9.9, "p03eggs003");
        JSONObject old = order("C2", 0, 0, 10.1, "p01bcai001");
        MainActivity main = mine();
        // Once the unpaid badge reads 1, the older order has been closed with status 2 and a
        // timeout entry.
        waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.count_unpay)).getText().toString()));
        assertEquals(asList(2, "订单超时未支付，已关闭"), asList(old.get("userStatus"), logistics(old).get(0)));
        MyOrderActivity orders = orders(main, "待付款");
        assertEquals("[C1]", codes(page(orders)));
        // 10 - 9.9 leaves 0.1 hours, about 6 minutes, so the countdown reads 00 hours and a minute
        // count starting with 0.
        assertTrue(texts(page(orders)).toString(), texts(page(orders)).toString().contains("剩余00时0"));

        // Ages the young order on the server only; the row still offers payment, and the pay
        // screen is refused and the order closed.
        young.put("createTime", old.getString("createTime"));
        click(page(orders), "去支付");
        PayActivity pay = follow(orders, PayActivity.class);
        click(pay, "支付宝支付");
        toast("订单已支付或已关闭");
        assertEquals(2, young.getIntValue("userStatus"));
    }

    /** A row shows an order as it was when the list loaded; the server refuses what its status now forbids. */
    @Test
    public void theServerRefusesAMoveTheOrdersStatusNoLongerAllows() throws Exception {
        logIn();
        JSONObject unpaid = order("D1", 0, 0, 1, "p03eggs003");
        JSONObject shipping = order("D2", 3, 1, 2, "p03eggs003");
        ship(shipping);
        JSONObject paid = order("D3", 3, 1, 3, "p03eggs003");
        JSONObject received = order("D4", 4, 3, 4, "p03eggs003");
        MyOrderActivity orders = orders("查看全部订单");
        // The stored records change after the list loaded, so the rows still offer their old
        // buttons.
        unpaid.put("userStatus", 3);
        shipping.put("userStatus", 6);
        paid.put("userStatus", 6);
        received.put("deleted", 1);

        onRow(page(orders), "D1", R.id.tv_cancel);
        click(latestDialog(), "确定");
        toast("该订单不能取消");
        onRow(page(orders), "D2", R.id.tv_confirm);
        click(latestDialog(), "确定");
        toast("该订单不能确认收货");
        onRow(page(orders), "D3", R.id.tv_return_of_goods);
        click(latestDialog(), "确定");
        toast("该订单不能申请退款");
        onRow(page(orders), "D4", R.id.tv_delete);
        click(latestDialog(), "确定");
        toast("订单不存在");
        // None of the refused requests changed a status.
        assertEquals("[3, 6, 6]", asList(unpaid.get("userStatus"), shipping.get("userStatus"), paid.get("userStatus")).toString());
    }
}
