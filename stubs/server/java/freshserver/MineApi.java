// Stand-in backend of the app (not a real product's server): the Mine tab's endpoints: the user's profile, password
// and phone, order counts, delivery addresses, coin history, own coupons, followed shops and products.
package freshserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MineApi {
    static void register(FreshServer server) {
        server.route("app/user/userinfo", MineApi::userInfo);
        server.route("app/user/reset", MineApi::changePwd);
        server.route("app/user/bind/reset", MineApi::changeBindPhone);
        server.route("app/order/count/user", MineApi::orderCounts);
        server.route("app/user/address/list", req -> addresses(req, null));
        server.route("app/user/address/area", req -> addresses(req, req.str("areaId", "")));
        server.route("app/user/address/save", MineApi::addAddress);
        server.route("app/user/address/update", MineApi::updateAddress);
        server.route("app/user/address/delete/{action}", MineApi::deleteAddress);
        server.route("app/user/address/default/{action}", MineApi::setDefaultAddress);
        server.route("app/user/coinlog/list", MineApi::coinLogs);
        server.route("app/user/coupon/list", MineApi::myCoupons);
        server.route("app/user/business/collect/list", MineApi::followedShops);
        server.route("app/user/product/collect/list", MineApi::followedProducts);
    }

    /** The user with its token, without the password. */
    static Object userInfo(Req req) throws ApiException {
        return AccountApi.reply(req.user());
    }

    /** Sets a new password when oldPwd (MD5) is the current one. */
    static Object changePwd(Req req) throws ApiException {
        JSONObject user = req.user();
        if (!user.getString("password").equals(req.str("oldPwd"))) {
            throw new ApiException(1, "原密码错误");
        }
        user.put("password", req.str("password"));
        req.message = "密码修改成功";
        return null;
    }

    /** Binds a free mobile to the account: the account's password and the SMS code issued for the new mobile. */
    static Object changeBindPhone(Req req) throws ApiException {
        JSONObject user = req.user();
        if (!user.getString("password").equals(req.str("password"))) {
            throw new ApiException(1, "密码错误");
        }
        AccountApi.freeMobile(req);
        user.put("mobile", req.str("mobile", ""));
        req.message = "绑定成功";
        return AccountApi.reply(user);
    }

    /**
     * The badges: how many of the user's orders each tab of the order list holds (UserOrderApi.listed): noPayTotal
     * unpaid (tab 0), payTotal on the way (tab 1), evalTotal to review (tab 2), noPackTotal not shipped (tab 4).
     */
    static Object orderCounts(Req req) throws ApiException {
        String[] badges = {"noPayTotal", "payTotal", "evalTotal", "noPackTotal"};
        int[] tabs = {0, 1, 2, 4};
        UserOrderApi.closeExpired(req.state);
        List<JSONObject> orders = req.state.where(State.ORDERS, "userId", req.user().getString("id"));
        JSONObject counts = new JSONObject(true);
        for (int i = 0; i < badges.length; i++) {
            int count = 0;
            for (JSONObject o : orders) {
                count += o.getIntValue("deleted") == 0 && UserOrderApi.listed(o, tabs[i]) ? 1 : 0;
            }
            counts.put(badges[i], count);
        }
        return counts;
    }

    /** The user's addresses, the default one first. */
    static List<JSONObject> addressesOf(Req req, JSONObject user) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject a : req.state.where(State.ADDRESSES, "userId", user.getString("id"))) {
            if (a.getIntValue("deleted") == 0) {
                found.add(a.getIntValue("isDefault") == 1 ? 0 : found.size(), a);
            }
        }
        return found;
    }

    /** One page of the user's addresses (for delivery in areaId, when given). */
    static Object addresses(Req req, String areaId) throws ApiException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject a : addressesOf(req, req.user())) {
            rows.add(withUsable(a, areaId));
        }
        return req.page(rows, 1);
    }

    /** The address with isusable: "0" outside every area, or outside areaId when given; else "1". */
    private static JSONObject withUsable(JSONObject address, String areaId) {
        String area = address.getString("areaId");
        JSONObject row = (JSONObject) address.clone();
        row.put("isusable", !area.isEmpty() && (areaId == null || area.equals(areaId)) ? "1" : "0");
        return row;
    }

    /** A new address; the area is the one its position lies in ("" outside every area). The first one is default. */
    static Object addAddress(Req req) throws ApiException {
        JSONObject user = req.user();
        JSONObject address = new JSONObject(true);
        address.put("userId", user.getString("id"));
        address.put("isDefault", 0);
        address.put("createTime", State.now());
        address.put("deleted", 0);
        fill(req, address);
        boolean first = addressesOf(req, user).isEmpty();
        req.state.insert(State.ADDRESSES, address);
        if (first || "1".equals(req.str("isDefault"))) {
            makeDefault(req, user, address);
        }
        req.message = "添加成功";
        return withUsable(address, null);
    }

    /** Changes one of the user's addresses; isDefault "1" makes it the default, "0" leaves the default as it is. */
    static Object updateAddress(Req req) throws ApiException {
        JSONObject user = req.user();
        JSONObject address = ownAddress(req, user, req.str("id"));
        fill(req, address);
        if ("1".equals(req.str("isDefault"))) {
            makeDefault(req, user, address);
        }
        req.message = "修改成功";
        return null;
    }

    /** Deletes one of the user's addresses. */
    static Object deleteAddress(Req req) throws ApiException {
        ownAddress(req, req.user(), req.str("id", req.pathArg)).put("deleted", 1);
        req.message = "删除成功";
        return null;
    }

    /** Makes one of the user's addresses the default; the others stop being it. */
    static Object setDefaultAddress(Req req) throws ApiException {
        JSONObject user = req.user();
        makeDefault(req, user, ownAddress(req, user, req.str("id", req.pathArg)));
        req.message = "设置成功";
        return null;
    }

    private static JSONObject ownAddress(Req req, JSONObject user, String id) throws ApiException {
        JSONObject address = req.state.get(State.ADDRESSES, id);
        if (address == null || address.getIntValue("deleted") == 1 || !user.getString("id").equals(address.getString("userId"))) {
            throw new ApiException(1, "地址不存在");
        }
        return address;
    }

    private static void makeDefault(Req req, JSONObject user, JSONObject address) {
        for (JSONObject a : req.state.where(State.ADDRESSES, "userId", user.getString("id"))) {
            a.put("isDefault", a == address ? 1 : 0);
        }
    }

    /** The form's fields; the position decides the area. */
    private static void fill(Req req, JSONObject address) throws ApiException {
        double lat = req.dbl("lat", Double.NaN);
        double lng = req.dbl("lng", Double.NaN);
        if (req.str("name", "").isEmpty() || req.str("mobile", "").isEmpty() || req.str("poiAddr", "").isEmpty()
                || Double.isNaN(lat) || Double.isNaN(lng)) {
            throw new ApiException(1, "请填写完整的收货信息");
        }
        JSONObject area = req.state.areaAt(lat, lng);
        address.put("name", req.str("name"));
        address.put("mobile", req.str("mobile"));
        address.put("poiAddr", req.str("poiAddr"));
        address.put("address", req.str("address", ""));
        address.put("lat", lat);
        address.put("lng", lng);
        address.put("tag", req.str("tag", ""));
        address.put("areaId", area == null ? "" : area.getString("id"));
        address.put("areaName", area == null ? "" : area.getString("name"));
    }

    /** Changes the user's coins by delta and records it: {coin: the amount, type 0 income, 1 expense, remark}. */
    static void addCoins(State state, JSONObject user, int delta, String remark) {
        user.put("coin", user.getIntValue("coin") + delta);
        JSONObject log = new JSONObject(true);
        log.put("userId", user.getString("id"));
        log.put("coin", Math.abs(delta));
        log.put("type", delta < 0 ? 1 : 0);
        log.put("remark", remark);
        log.put("createTime", State.now());
        state.insert(State.COIN_LOGS, log);
    }

    /** One page of the user's coin records of a type (0 income, 1 expense), newest first. */
    static Object coinLogs(Req req) throws ApiException {
        List<JSONObject> logs = new ArrayList<JSONObject>();
        for (JSONObject log : req.state.where(State.COIN_LOGS, "userId", req.user().getString("id"))) {
            if (log.getIntValue("type") == req.integer("type", 0)) {
                logs.add(0, log);
            }
        }
        return req.page(logs, 1);
    }

    /**
     * One page of the user's coupons by type: 0 unused and valid (only those usable in areaId: of its shops,
     * mail-order shops or the platform), 1 used, 2 expired unused. Each is the coupon with its shop's name and logo.
     */
    static Object myCoupons(Req req) throws ApiException {
        int type = req.integer("type", 0);
        String areaId = req.str("areaId", "");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject mine : req.state.where(State.USER_COUPONS, "userId", req.user().getString("id"))) {
            JSONObject coupon = req.state.get(State.COUPONS, mine.getString("couponId"));
            if (coupon == null) {
                continue;
            }
            JSONObject shop = req.state.get(State.BUSINESSES, coupon.getString("businessId"));
            String shopArea = shop == null ? "" : shop.getString("areaId");
            int state = mine.getIntValue("status") == 1 ? 1 : PromoApi.valid(coupon) ? 0 : 2;
            if (state == type && (type != 0 || shopArea.isEmpty() || shopArea.equals(areaId))) {
                JSONObject row = CatalogApi.row(req.state, coupon);
                if (shop == null) {
                    row.put("businessName", "平台通用");
                }
                rows.add(row);
            }
        }
        return req.page(rows, 1);
    }

    /**
     * {stores: one page of the followed shops as CommunityStore{id, name, logo, major, star, total (products on sale),
     * shopType, lat, lng}, activity: the full-cut offers (table promotions, activityType 1) of those shops as
     * Promotion{businessId, type 0, content}}; the latest followed first.
     */
    static Object followedShops(Req req) throws ApiException {
        List<JSONObject> stores = new ArrayList<JSONObject>();
        for (JSONObject f : req.state.where(State.SHOP_FOLLOWS, "userId", req.user().getString("id"))) {
            JSONObject shop = req.state.get(State.BUSINESSES, f.getString("businessId"));
            if (shop != null) {
                JSONObject store = new JSONObject(true);
                for (String key : new String[]{"id", "name", "logo", "major", "star", "shopType", "lat", "lng"}) {
                    store.put(key, shop.get(key));
                }
                store.put("total", CatalogApi.onSale(req.state, "businessId", shop.getString("id")).size());
                stores.add(0, store);
            }
        }
        JSONObject page = req.page(stores, 1);
        JSONArray activity = new JSONArray();
        for (Object s : page.getJSONArray("data")) {
            for (JSONObject p : HomeApi.offers(req.state, ((JSONObject) s).getString("id"), 1)) {
                JSONObject promotion = new JSONObject(true);
                promotion.put("businessId", p.getString("businessId"));
                promotion.put("type", 0);
                promotion.put("content", p.getString("content"));
                activity.add(promotion);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("stores", page);
        reply.put("activity", activity);
        return reply;
    }

    /** One page of the followed products (the product records with their shop's name and logo), the latest first. */
    static Object followedProducts(Req req) throws ApiException {
        List<JSONObject> products = new ArrayList<JSONObject>();
        for (JSONObject f : req.state.where(State.PRODUCT_FOLLOWS, "userId", req.user().getString("id"))) {
            JSONObject p = req.state.get(State.PRODUCTS, f.getString("productId"));
            if (p != null) {
                products.add(CatalogApi.row(req.state, p));
            }
        }
        Collections.reverse(products);
        return req.page(products, 1);
    }
}
