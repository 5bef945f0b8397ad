// Stand-in backend of the app (not a real product's server): coupons of the coupon centre and of a shop, claiming them.
package freshserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class PromoApi {
    static void register(FreshServer server) {
        server.route("app/coupon/list", PromoApi::centre);
        server.route("app/business/ext/coupons", PromoApi::ofShop);
        server.route("app/user/coupon/save", PromoApi::claim);
    }

    /** True while the coupon has not expired. */
    static boolean valid(JSONObject coupon) {
        return coupon.getString("endTime").compareTo(State.now()) >= 0;
    }

    /** One page of the coupons of couponType offered in the area: by its shops, mail-order shops and the platform. */
    static Object centre(Req req) {
        String areaId = req.str("areaId", "");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject c : req.state.where(State.COUPONS, "couponType", req.str("couponType", "0"))) {
            JSONObject shop = req.state.get(State.BUSINESSES, c.getString("businessId"));
            String shopArea = shop == null ? "" : shop.getString("areaId");
            if (valid(c) && (shopArea.isEmpty() || shopArea.equals(areaId))) {
                found.add(CatalogApi.row(req.state, c));
            }
        }
        return req.page(found, 1);
    }

    /** One page of a shop's coupons. */
    static Object ofShop(Req req) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject c : req.state.where(State.COUPONS, "businessId", req.str("businessId", ""))) {
            if (valid(c)) {
                found.add(CatalogApi.row(req.state, c));
            }
        }
        return req.page(found, 1);
    }

    /** Gives the user one of the coupon's stock (number claimed of issueNumber): once per user. */
    static Object claim(Req req) throws ApiException {
        JSONObject user = req.user();
        JSONObject coupon = req.state.get(State.COUPONS, req.str("couponId"));
        if (coupon == null || !valid(coupon)) {
            throw new ApiException(1, "优惠券不存在或已过期");
        }
        if (req.state.find(State.USER_COUPONS, user, "couponId", coupon.getString("id")) != null) {
            throw new ApiException(1, "您已领取过该优惠券");
        }
        if (coupon.getIntValue("number") >= coupon.getIntValue("issueNumber")) {
            throw new ApiException(1, "优惠券已被领完");
        }
        coupon.put("number", coupon.getIntValue("number") + 1);
        JSONObject mine = new JSONObject(true);
        mine.put("userId", user.getString("id"));
        mine.put("couponId", coupon.getString("id"));
        mine.put("status", 0);
        mine.put("createTime", State.now());
        req.state.insert(State.USER_COUPONS, mine);
        req.message = "领取成功";
        return null;
    }
}
