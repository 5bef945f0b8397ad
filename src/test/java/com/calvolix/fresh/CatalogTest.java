/*
 * Checks browsing and searching against the test server: the shop tab's market and mail-order
 * segments with their category pagers, banner and category pop-up, then the search screen's hot
 * words, suggestions, per-shop results and the history it keeps in Realm. The last test checks
 * that the category pager keeps its adapter across tab switches and gets new categories only once
 * the stored location area changes. Tests seed server rows where they need them and poll with
 * waitFor for loads that finish asynchronously.
 */
package com.calvolix.fresh;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.entity.SearchHistoryBean;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.ui.activity.SearchProductActivityNew;
import com.calvolix.fresh.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import freshserver.State;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse the categories, search products. */
public class CatalogTest extends AppTestCase {

    /** The pager of the segment shown (菜市场 or 邮购区). */
    private static ViewPager pager(MainActivity main) {
        // Both segments carry a view with the id vp, so only the one currently shown is taken.
        return (ViewPager) find(main.getWindow().getDecorView(), v -> v.getId() == R.id.vp && v.isShown());
    }

    @Test
    public void shopTabShowsMarketAndMailCategoriesWithTheirProducts() throws Exception {
        // A banner with an empty areaId tied to the vegetables category; insert hands back the
        // stored row, whose generated id the web address is checked against.
        JSONObject banner = server.state().insert(State.BANNERS, JSONObject.parseObject(
                "{\"areaId\":\"\",\"categoryId\":\"cv1d0veg01\",\"title\":\"蔬菜节\",\"image\":\"" + server.baseUrl() + "img/b.png\"}"));
        MainActivity main = launch();
        click(main, "菜市场");
        waitFor(() -> texts(main).contains("本地小白菜"));
        assertTrue(texts(main).containsAll(asList("新鲜蔬菜", "时令水果", "肉禽蛋品", "满39减5")));
        // The mail-order product must stay out of the market segment.
        assertFalse(texts(main).contains("四川腊肉"));

        // Tapping the banner on the pager's current page opens the web screen at the activity
        // detail page of that banner's id.
        page(pager(main)).findViewById(R.id.iv_banner).performClick();
        Intent web = started(main, WebActivity.class);
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("app/market/activity/detail?id=" + banner.getString("id")));

        main.findViewById(R.id.fl_more).performClick();
        // The category pop-up is taken from Robolectric's record of the latest PopupWindow, since
        // the app keeps no reference to it.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        idle();
        // Picking the third category closes the pop-up and moves the pager to index 2, whose page
        // then loads eggs.
        click(more.getContentView(), "肉禽蛋品");
        assertFalse(more.isShowing());
        assertEquals(2, pager(main).getCurrentItem());
        waitFor(() -> texts(page(pager(main))).contains("土鸡蛋"));

        click(main, "邮购区");
        waitFor(() -> texts(main).contains("四川腊肉"));
        assertTrue(texts(main).containsAll(asList("地方特产", "南北干货")));
        // Switching to mail order replaces the market's products, so the market vegetable must no
        // longer appear.
        assertFalse(texts(main).contains("本地小白菜"));
    }

    @Test
    public void searchSuggestsThenGroupsResultsByShopAndKeepsTheHistory() throws Exception {
        MainActivity main = launch();
        click(main, "搜索商品");
        SearchProductActivityNew search = follow(main, SearchProductActivityNew.class);
        waitFor(() -> texts(search).contains("本地小白菜"));
        // Hot words come from the server in this fixed order, shown before anything is typed; with
        // no history yet, the history block stays hidden.
        assertEquals(asList("本地小白菜", "红富士苹果", "海南芒果", "精品五花肉", "土鸡蛋", "四川腊肉"),
                texts(search.findViewById(R.id.flow_hot)));
        assertFalse(search.findViewById(R.id.ll_search_history).isShown());

        click(search, "搜索");
        // An empty keyword is refused with a toast and nothing is searched.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        EditText keyword = search.findViewById(R.id.tv_hint);
        // Typing alone, without pressing search, lists matching product names as suggestions.
        keyword.setText("果");
        waitFor(() -> texts(search).contains("红富士苹果"));
        assertEquals(asList("红富士苹果", "海南芒果", "水果礼盒"), texts(search.findViewById(R.id.irc)));

        click(search, "搜索");
        // The results group products under their shop names, so the shop name only appears once
        // the search has run.
        waitFor(() -> texts(search).contains("邻里水果店"));
        assertTrue(texts(search).containsAll(asList("鲜到家菜市场", "红富士苹果", "海南芒果", "水果礼盒")));
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        // The run search is saved in Realm as a history entry.
        assertEquals("果", realm.where(SearchHistoryBean.class).findFirst().getHistory());

        click(search, "返回");
        SearchProductActivityNew again = open(SearchProductActivityNew.class);
        // A reopened search screen lists the saved history, and tapping an entry runs that search
        // again.
        assertEquals(asList("果"), texts(again.findViewById(R.id.flow_history)));
        click(again, "果");
        waitFor(() -> texts(again).contains("海南芒果"));
        click(again, "海南芒果");
        assertEquals("p09mang009", follow(again, ProductDetailsActivityNew.class).getIntent().getStringExtra("productId"));
        // Opening a product from the results finishes the search screen.
        assertTrue(again.isFinishing());

        SearchProductActivityNew third = open(SearchProductActivityNew.class);
        click(third, "清空");
        assertFalse(third.findViewById(R.id.ll_search_history).isShown());
        // Clearing hides the history block and deletes every stored entry.
        assertEquals(0, realm.where(SearchHistoryBean.class).findAll().size());
        EditText field = third.findViewById(R.id.tv_hint);
        for (String word : asList("红苹果", "苹果")) {
            field.setText(word);
            click(third, "搜索");
        }
        // Two different words leave two history entries.
        assertEquals(2, realm.where(SearchHistoryBean.class).findAll().size());
        realm.close();
    }

    @Test
    public void categoriesAreFetchedAgainOnlyWhenTheAreaChanges() throws Exception {
        MainActivity main = launch();
        click(main, "菜市场");
        waitFor(() -> texts(main).contains("本地小白菜"));
        // Kept so that reusing the same adapter after leaving and returning to the tab shows the
        // categories were not fetched again.
        Object adapter = pager(main).getAdapter();
        main.setCurrenttab(0);
        main.setCurrenttab(1);
        idle();
        assertSame(adapter, pager(main).getAdapter());

        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        Address located = new Address();
        // Storing a located address with another area is what makes the next return to the tab
        // fetch that area's categories.
        located.setAreaId("a7k2m9p4qx");
        AddressRealm.getInstance().saveLocationAddress(realm, located);
        realm.close();
        main.setCurrenttab(0);
        main.setCurrenttab(1);
        waitFor(() -> texts(main).contains("西红柿"));
        assertTrue(texts(main).containsAll(asList("蔬菜", "水果")));
        assertFalse(texts(main).contains("本地小白菜"));
    }
}
