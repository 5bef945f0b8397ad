/*
 * Drives the app under Robolectric against the test server to check the shopping cart: adding from
 * the shop list and from the product page, the cart tab's per-shop listing and its edits, and the
 * quantity cap. Each test seeds or reads the server's CARTS rows through server.state() or
 * FreshServer.state(), then polls the screen with waitFor because the app's requests finish
 * asynchronously. badge waits out the tab badge's delayed update before reading it, and lines
 * renders the server's cart as "standardId number" pairs so a whole cart can be compared in one
 * string.
 */
package com.calvolix.fresh;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.ui.activity.AddressActivity;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.ui.activity.ShopCartActivity;
import com.calvolix.fresh.ui.custom.UIPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import freshserver.FreshServer;
import freshserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Add to the cart, view and edit it; the quantity bounds. (A tall screen shows whole lists.) */
@Config(qualifiers = "h1600dp")
public class CartTest extends AppTestCase {

    /**
     * Reads the quantity stored on the server, not the one on screen, so the assertions catch
     * edits that never reached the server.
     */
    static int number(String cartId) {
        return FreshServer.state().get(State.CARTS, cartId).getIntValue("number");
    }

    @Test
    public void addingFromTheShopListAndFromDetailsKeepsOneLinePerProductAndSpec() throws Exception {
        MainActivity main = launch();
        click(main, "菜市场");
        waitFor(() -> texts(main).contains("本地小白菜"));
        View window = main.getWindow().getDecorView();
        // While logged out, tapping add only toasts a request to log in first and starts the login
        // screen.
        clickInRow(window, "本地小白菜", R.id.iv_add);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(main, LoginActivity.class);

        logIn();
        // Records every child added to or removed from the decor view, so that the add-to-cart
        // animation can be checked as one view put up and taken down again, giving exactly [up,
        // down].
        List<String> flights = new ArrayList<>();
        ((ViewGroup) window).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                flights.add("up");
            }

            public void onChildViewRemoved(View parent, View child) {
                flights.add("down");
            }
        });
        clickInRow(window, "本地小白菜", R.id.iv_add);
        waitFor(() -> badge(main).equals("1"));
        assertEquals("[up, down]", flights.toString());
        clickInRow(window, "本地小白菜", R.id.iv_add);
        // A second tap on the same product raises the existing line to 2 instead of adding a line,
        // as the size check below confirms.
        waitFor(() -> server.state().list(State.CARTS).get(0).getIntValue("number") == 2);
        waitFor(() -> badge(main).equals("2"));
        assertEquals(1, server.state().list(State.CARTS).size());

        click(main, "本地小白菜");
        ProductDetailsActivityNew details = follow(main, ProductDetailsActivityNew.class);
        waitFor(() -> texts(details).contains("查看全部评价") && !texts(details).contains("加载中…"));
        // Choosing the 1000g spec makes a separate line for the same product, so the cart ends
        // with one line per spec.
        click(details, "1000g/1kg/份");
        click(details, "＋");
        click(details, "＋");
        click(details, "加入购物车");
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        click(details, "立即购买");
        ShopCartActivity cart = follow(details, ShopCartActivity.class);
        // Waits on both the screen and the server, since the cart screen and the server's lines
        // update independently.
        waitFor(() -> texts(cart).contains("1000g/1kg/份") && lines().equals("[sp01a 2, sp01b 4]"));
    }

    /** The server's cart lines: standard and number. */
    private String lines() {
        // Lines come out in the server list's order, which the expected string relies on.
        List<String> lines = new ArrayList<>();
        for (JSONObject row : server.state().list(State.CARTS)) {
            lines.add(row.getString("standardId") + " " + row.getIntValue("number"));
        }
        return lines.toString();
    }

    @Test
    public void cartTabShowsTheLinesByShopAndEditsThemOnTheServer() throws Exception {
        logIn();
        // Drops the seeded address before the cart is shown; the checkout at the end is expected
        // to lead through a dialog to the address screen.
        server.state().remove(State.ADDRESSES, "ad6u8w3e5r");
        String apples = inCart("p02appl002", "sp02a", 2).getString("id");
        inCart("p03eggs003", "sp03a", 1);
        String mango = inCart("p09mang009", "sp09b", 1).getString("id");
        String bacon = inCart("p11bacn011", "sp11a", 1).getString("id");
        MainActivity main = launch();
        // The badge sums the quantities of all lines: 2 + 1 + 1 + 1 = 5.
        waitFor(() -> badge(main).equals("5"));
        main.setCurrenttab(UIPager.CART.ordinal());
        waitFor(() -> texts(main).contains("¥ 140.60"));
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("鲜到家菜市场", "邻里水果店", "山野特产邮购",
                "红富士苹果", "土鸡蛋", "海南芒果", "四川腊肉", "3000g/3kg/箱")));

        clickInRow(main.getWindow().getDecorView(), "红富士苹果", R.id.iv_add);
        // One more apple raises the total from 140.60 to 150.50, so one apple adds 9.90.
        waitFor(() -> texts(main).contains("¥ 150.50"));
        assertEquals(3, number(apples));

        // Reducing a line that holds 1 asks for confirmation, and confirming deletes the line on
        // the server as well as on screen.
        clickInRow(main.getWindow().getDecorView(), "四川腊肉", R.id.iv_reduce);
        click(latestDialog(), "确定");
        waitFor(() -> FreshServer.state().get(State.CARTS, bacon) == null && !texts(main).contains("四川腊肉"));

        click(main, "编辑");
        // Toggling select-all and then mango's own box leaves mango alone marked for deletion.
        main.findViewById(R.id.cb_all).performClick();
        clickInRow(main.getWindow().getDecorView(), "海南芒果", R.id.cb_child);
        click(main, "删除所选");
        click(latestDialog(), "确定");
        waitFor(() -> FreshServer.state().get(State.CARTS, mango) == null && !texts(main).contains("海南芒果"));
        assertTrue(texts(main).contains("编辑"));
        // Apples at 3 plus eggs at 1 leave a badge of 4.
        waitFor(() -> badge(main).equals("4"));

        click(main, "结算");
        click(latestDialog(), "确定");
        started(main, AddressActivity.class);
    }

    /** The cart tab's badge, once its delayed update has run. */
    static String badge(MainActivity main) {
        // Lets the delayed badge update run first; a hidden badge reads as "", which the callers'
        // waits treat as not yet matching.
        idleFor(100);
        return main.getCartTabCount().getVisibility() == View.VISIBLE ? main.getCartTabCount().getText().toString() : "";
    }

    @Test
    public void aCartLineStaysWithinOneTo999() throws Exception {
        logIn();
        // Seeds the line at the 999 maximum, so one more add must be refused with a toast and
        // leave the server's quantity unchanged.
        String apples = inCart("p02appl002", "sp02a", 999).getString("id");
        splashStartUp();
        ShopCartActivity cart = open(ShopCartActivity.class);
        waitFor(() -> texts(cart).contains("999"));
        clickInRow(cart.getWindow().getDecorView(), "红富士苹果", R.id.iv_add);
        waitFor(() -> "商品数量应在1到999之间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(999, number(apples));
    }
}
