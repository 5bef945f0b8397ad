// Stand-in backend of the app (not a real product's server): shops, their best sellers, monthly sales and follows.
package freshserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ShopApi {
    static void register(FreshServer server) {
        server.route("app/business/ext/info", ShopApi::info);
        server.route("app/business/ext/hot", ShopApi::hot);
        server.route("app/store/total", ShopApi::monthSales);
        server.route("app/user/business/collect/save", ShopApi::follow);
        server.route("app/user/business/collect/delete/{id}",
                req -> CatalogApi.unfollow(req, State.SHOP_FOLLOWS, "businessId", "未关注该店铺"));
    }

    static JSONObject shop(Req req, String id) throws ApiException {
        JSONObject shop = req.state.get(State.BUSINESSES, id);
        if (shop == null) {
            throw new ApiException(1, "店铺不存在");
        }
        return shop;
    }

    /** ShopDetail.business: the shop's record with its follower count (collectCount as text, collectTotal) and stars. */
    static JSONObject business(State state, JSONObject shop) {
        JSONObject business = new JSONObject(true);
        if (shop != null) {
            business.putAll(shop);
            int followers = state.where(State.SHOP_FOLLOWS, "businessId", shop.getString("id")).size();
            business.put("collectCount", String.valueOf(followers));
            business.put("collectTotal", followers);
            business.put("evalTotal", shop.getIntValue("star"));
        }
        return business;
    }

    /** ShopDetail{business, isFocus}. */
    static Object info(Req req) throws ApiException {
        JSONObject shop = shop(req, req.str("businessId"));
        JSONObject user = CatalogApi.userOrNull(req);
        JSONObject detail = new JSONObject(true);
        detail.put("business", business(req.state, shop));
        detail.put("isFocus", user != null && req.state.find(State.SHOP_FOLLOWS, user, "businessId", shop.getString("id")) != null ? 1 : 0);
        return detail;
    }

    /** The shop's products on sale, best sellers first. */
    static Object hot(Req req) throws ApiException {
        JSONObject shop = shop(req, req.str("businessId"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : CatalogApi.bestSellersFirst(CatalogApi.onSale(req.state, "businessId", shop.getString("id")))) {
            rows.add(CatalogApi.row(req.state, p));
        }
        return req.page(rows, 1);
    }

    /** {total}: the shop's paid orders (userStatus 3 paid, 4 to review, 5 done) made in the last 30 days. */
    static Object monthSales(Req req) throws ApiException {
        JSONObject shop = shop(req, req.str("businessId"));
        String since = State.time(System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        int total = 0;
        for (JSONObject o : req.state.where(State.ORDERS, "businessId", shop.getString("id"))) {
            int status = o.getIntValue("userStatus");
            String made = o.getString("createTime");
            if (status >= 3 && status <= 5 && made != null && made.compareTo(since) >= 0) {
                total++;
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("total", total);
        return result;
    }

    /** Follows a shop (once per user). */
    static Object follow(Req req) throws ApiException {
        JSONObject user = req.user();
        return CatalogApi.follow(req, user, State.SHOP_FOLLOWS, "businessId", shop(req, req.str("businessId")).getString("id"), "已关注该店铺");
    }
}
