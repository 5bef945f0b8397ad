/*
 * Drives the address screens under Robolectric against the in-process test server, checking both
 * what the screens show and the address rows the server keeps for the seed user. Each test runs
 * Constant.init on a Realm opened with the cart configuration, then logs in. The same Realm is
 * where the tests read the locally saved current address, and it is closed after every test. The
 * form's map screen is never driven: its result is built here and delivered with receiveResult,
 * and list screens are reloaded the same way after the form finishes.
 */
package com.calvolix.fresh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.entity.Pois;
import com.calvolix.fresh.ui.activity.AddressActivity;
import com.calvolix.fresh.ui.activity.AddressAddActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.ShowMyLocationActivity;
import com.calvolix.fresh.util.BaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import freshserver.State;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses (list, add, edit, delete, default, pick) and their position on the map. */
public class AddressTest extends AppTestCase {
    /**
     * Id of the seed user's address, which starts as the default; tests watch its isDefault and
     * deleted flags on the server.
     */
    private static final String SEED_ADDRESS = "ad6u8w3e5r";
    /**
     * One instance per test object; BaseUtils.getUserAddress reads the saved current address
     * through it, so it must stay open until closeRealm.
     */
    private final Realm realm = Realm.getInstance(Constant.shopcartConfig);

    @Before
    public void logInWithTheDefaultArea() {
        // Constant is initialised from the Realm before logIn, so the session starts from what
        // that Realm holds.
        Constant.init(realm);
        logIn();
    }

    @After
    public void closeRealm() {
        // Each test object opens its own Realm in the field initializer, so each must be closed
        // here or open instances pile up across tests.
        realm.close();
    }

    @Test
    public void addADefaultAddressInAnAreaThenDeleteTheOldOne() throws Exception {
        MainActivity main = mineTab();
        click(main, "收货地址");
        AddressActivity list = follow(main, AddressActivity.class);
        // The list must show the seed address, marked default, before anything changes.
        waitFor(() -> texts(list).contains("幸福路1号 3栋201"));
        assertTrue(texts(list).contains("默认"));

        click(list, "新增收货地址");
        AddressAddActivity add = follow(list, AddressAddActivity.class);
        // Passing true clicks the set-as-default toggle, so the new address is meant to take the
        // default from the seed.
        fill(add, "老王", "13911112222", "5号楼", true);
        // The assertions below expect the server to place 30.64, 104.10 in area a7k2m9p4qx.
        pickPosition(add, "锦江区东大街8号", 30.64f, 104.10f);
        click(add, "保存");
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // own() lists newest first, so index 0 is the address just saved.
        JSONObject added = own().get(0);
        assertEquals("a7k2m9p4qx", added.getString("areaId"));
        assertEquals("锦江片区", added.getString("areaName"));
        assertEquals(1, added.getIntValue("isDefault"));
        // Saving a new default clears the seed's flag on the server.
        assertEquals(0, address(SEED_ADDRESS).getIntValue("isDefault"));

        // The list does not hear of the save by itself here; the form's result is handed to it so
        // that it reloads.
        shadowOf(list).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> texts(list).contains("锦江区东大街8号 5号楼"));
        List<String> shown = texts(list);
        // The new default is listed above the seed address.
        assertTrue(shown.indexOf("老王") < shown.indexOf("小鲜"));
        // The bottom row is now the seed address, no longer default, so its delete is allowed.
        clickLast(list, "删除");
        waitFor(() -> !texts(list).contains("小鲜"));
        // Deleting only sets deleted to 1; the row stays on the server, and own() drops it,
        // leaving one address.
        assertEquals(1, address(SEED_ADDRESS).getIntValue("deleted"));
        assertEquals(1, own().size());
    }

    @Test
    public void pickAPositionFromTheNearbyPlacesOrBySearching() throws Exception {
        // Set before the form opens; the test relies on them as the device position used to find
        // nearby places.
        System.setProperty("fresh.lat", "30.641");
        System.setProperty("fresh.lng", "104.101");
        AddressAddActivity add = open(AddressAddActivity.class);
        add.findViewById(R.id.tv_address_poi).performClick();
        ShowMyLocationActivity map = follow(add, ShowMyLocationActivity.class);
        ListView nearby = (ListView) map.findViewById(R.id.id_listview);
        // Nearby places come in asynchronously, so the wait is on the list having any rows at all.
        waitFor(() -> nearby.getCount() > 0);
        assertEquals("锦江生鲜市场", ((Pois) nearby.getItemAtPosition(0)).getTitle());
        // The ListView's rows are not laid out by themselves here; populateItems creates them so
        // the click can find a row by its text.
        shadowOf(nearby).populateItems();
        click(nearby, "锦江生鲜市场");
        returnResult(add, map);
        assertTrue(texts(add).contains("锦江区东大街8号"));

        // Clicking the shown place opens the map screen again, this time for a text search.
        click(add, "锦江区东大街8号");
        ShowMyLocationActivity search = follow(add, ShowMyLocationActivity.class);
        ((EditText) search.findViewById(R.id.tv_hint)).setText("农贸");
        ListView suggestions = (ListView) search.findViewById(R.id.lv_suggestions);
        // The adapter is set only once a search answers, and exactly one suggestion is expected
        // for this query.
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getCount() == 1);
        shadowOf(suggestions).performItemClick(0);
        Intent picked = returnResult(add, search);
        assertEquals("高新区天府大道66号", picked.getStringExtra("poiAddr"));
        // The coordinates travel as float extras and are compared with a small tolerance.
        assertEquals(30.56f, picked.getFloatExtra("lat", 0), 0.0001);
        assertEquals(104.02f, picked.getFloatExtra("lng", 0), 0.0001);
        assertTrue(texts(add).contains("高新区天府大道66号"));
    }

    @Test
    public void theFormNeedsNameTelAndPositionAndAPositionOutsideEveryAreaIsForMailOrderOnly() throws Exception {
        AddressAddActivity add = open(AddressAddActivity.class);
        // Each row holds name, phone and expected toast. The fields are checked in the order name,
        // phone, position, and no position has been picked yet, so each row leaves only the next
        // field missing.
        String[][] refused = {{"", "", "请输入联系人姓名"}, {"老王", "", "请输入联系人电话"}, {"老王", "13911112222", "请输入联系人收货地址"}};
        for (String[] r : refused) {
            fill(add, r[0], r[1], "", false);
            click(add, "保存");
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        // No area on the server covers this position, so saving shows a dialog before going on.
        pickPosition(add, "四川省雅安市", 29.98f, 103.01f);
        click(add, "保存");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(latestDialog()).toString().contains("尚未开通片区服务"));
        click(latestDialog(), "确定");
        assertTrue(add.isFinishing());
        // Once confirmed, the address is saved with an empty areaId and not as default, and it
        // does not become the current address in the Realm.
        assertEquals("", own().get(0).getString("areaId"));
        assertEquals(0, own().get(0).getIntValue("isDefault"));
        assertNull(BaseUtils.getUserAddress(realm));
    }

    @Test
    public void theDefaultCannotBeDeletedAnotherCanBeMadeDefaultAndAnEditMovesTheArea() throws Exception {
        // Adds a non-default address in area a7k2m9p4qx; the seed stays default.
        JSONObject second = secondAddress();
        Address current = new Address();
        current.setId(SEED_ADDRESS);
        current.setName("小鲜");
        // Making the seed the current address lets the test see later that deleting it clears the
        // local copy.
        AddressRealm.getInstance().saveUserAddress(realm, current);
        AddressActivity list = open(AddressActivity.class, new Intent().putExtra("from", 0));
        waitFor(() -> texts(list).contains("老王"));
        // The first delete button belongs to the seed, which is default, so the delete is refused
        // with a toast.
        click(list, "删除");
        assertEquals("默认地址不能删除", ShadowToast.getTextOfLatestToast());
        // The last set-default button is the second address's; insert returned the stored object,
        // so the server's change shows up in second and can be polled.
        clickLast(list, "设为默认");
        waitFor(() -> second.getIntValue("isDefault") == 1);
        assertEquals(0, address(SEED_ADDRESS).getIntValue("isDefault"));
        // After the default changes the list reorders with the default at the top.
        waitFor(() -> texts(list).indexOf("老王") < texts(list).indexOf("小鲜"));
        // The seed is now the bottom row and not default, so its delete goes through and the
        // current address it was saved as is cleared.
        clickLast(list, "删除");
        waitFor(() -> BaseUtils.getUserAddress(realm) == null);
        assertEquals(1, address(SEED_ADDRESS).getIntValue("deleted"));

        waitFor(() -> !texts(list).contains("小鲜"));
        // Only one row is left, so the first edit button opens the second address.
        click(list, "编辑");
        AddressAddActivity edit = follow(list, AddressAddActivity.class);
        assertTrue(texts(edit).contains("锦江区东大街8号"));
        // Moving the position to 30.55, 104.00 must move the address into area b3n8r5t1vz while it
        // keeps the default.
        pickPosition(edit, "天府大道", 30.55f, 104.00f);
        click(edit, "保存");
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("b3n8r5t1vz", second.getString("areaId"));
        assertEquals(1, second.getIntValue("isDefault"));
    }

    @Test
    public void pickingForDeliveryMarksAddressesOfOtherAreasAndReturnsThePickedOne() throws Exception {
        secondAddress();
        AddressActivity pick = open(AddressActivity.class, new Intent().putExtra("from", 1).putExtra("needCheckAdress", true));
        waitFor(() -> texts(pick).contains("老王"));
        List<String> shown = texts(pick);
        // Exactly one row is marked out of range, and it comes after the second address's name,
        // below the default seed row, so the mark belongs to the address in a7k2m9p4qx.
        assertEquals(1, Collections.frequency(shown, "超出配送范围"));
        assertTrue(shown.indexOf("超出配送范围") > shown.indexOf("老王"));
        // Picking the seed row finishes the list with the address as a Serializable extra and
        // saves it as the current address.
        click(pick, "小鲜");
        assertTrue(pick.isFinishing());
        Address picked = (Address) shadowOf(pick).getResultIntent().getSerializableExtra("currentAddress");
        assertEquals(SEED_ADDRESS, picked.getId());
        assertEquals(SEED_ADDRESS, BaseUtils.getUserAddress(realm).getId());
    }

    /** A second address of the seed user, in 锦江片区, not the default. */
    private JSONObject secondAddress() {
        JSONObject a = JSONObject.parseObject("{\"userId\":\"u8w3e5r7t9\",\"name\":\"老王\",\"mobile\":\"13911112222\","
                + "\"poiAddr\":\"锦江区东大街8号\",\"address\":\"5号楼\",\"lat\":30.64,\"lng\":104.1,\"areaId\":\"a7k2m9p4qx\","
                + "\"areaName\":\"锦江片区\",\"isDefault\":0,\"deleted\":0}");
        // Inserted straight into server state, outside the app, and returned so tests can poll the
        // stored object for the server's changes.
        return server.state().insert(State.ADDRESSES, a);
    }

    private void fill(AddressAddActivity add, String name, String mobile, String detail, boolean asDefault) {
        ((EditText) add.findViewById(R.id.et_address_username)).setText(name);
        ((EditText) add.findViewById(R.id.et_address_tel)).setText(mobile);
        ((EditText) add.findViewById(R.id.et_address_detail)).setText(detail);
        // This is a click, not a set, so it assumes the toggle starts off.
        if (asDefault) {
            click(add, "设为默认地址");
        }
    }

    /** Opens the map screen from the form and hands back the position it gives for a place. */
    private static void pickPosition(AddressAddActivity add, String poiAddr, float lat, float lng) {
        // The click starts the map screen for a result; the result is built here and delivered
        // with the intent that was started, so the form sees an answer to its own request.
        add.findViewById(R.id.tv_address_poi).performClick();
        Intent data = new Intent().putExtra("poiAddr", poiAddr).putExtra("lat", lat).putExtra("lng", lng);
        shadowOf(add).receiveResult(startedForResult(add, ShowMyLocationActivity.class), Activity.RESULT_OK, data);
    }

    /** The last intent the activity started for a result, for a screen of this class. */
    private static Intent startedForResult(Activity activity, Class<?> screen) {
        Intent found = null;
        // Drains every queued started-for-result intent, keeping the last whose component is the
        // wanted screen, or null if none matched; later lookups on this activity see only newer
        // starts.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            found = screen.getName().equals(i.intent.getComponent().getClassName()) ? i.intent : found;
        }
        return found;
    }

    /** Hands the map screen's result back to the form, as the system does when it finishes. */
    private static Intent returnResult(AddressAddActivity add, ShowMyLocationActivity map) {
        // Fails unless the map screen finished itself, as it does after a pick.
        assertTrue(map.isFinishing());
        ShadowActivity shadow = shadowOf(map);
        // Results are not passed between activities automatically here, so the map's own intent
        // stands as the request.
        shadowOf(add).receiveResult(map.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        return shadow.getResultIntent();
    }

    /** Clicks the last view showing this text (the bottom row's). */
    private static void clickLast(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment and collects views in tree
        // order, so the last view found is the lowest one on screen.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        idle();
    }

    private JSONObject address(String id) {
        return server.state().get(State.ADDRESSES, id);
    }

    /** The seed user's addresses still kept, the newest first. */
    private List<JSONObject> own() {
        // where gives the rows in insertion order, and reversing them puts the newest first;
        // removeIf and reverse need a mutable list.
        List<JSONObject> own = server.state().where(State.ADDRESSES, "userId", "u8w3e5r7t9");
        own.removeIf(a -> a.getIntValue("deleted") == 1);
        Collections.reverse(own);
        return own;
    }
}
