// Stand-in backend of the app (not a real product's server): the user's cart.
package freshserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class CartApi {
    static void register(FreshServer server) {
        server.route("app/user/shopcart/total", CartApi::total);
    }

    /** The user's cart rows for an area: its area-delivered rows (cartType 0/1) and every mail-order row (cartType 2). */
    static List<JSONObject> cartOf(Req req, JSONObject user, String areaId) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : req.state.where(State.CARTS, "userId", user.getString("id"))) {
            if (c.getIntValue("cartType") == 2 || areaId == null || areaId.equals(c.getString("areaId"))) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** The number of items in the cart. */
    static Object total(Req req) throws ApiException {
        JSONObject user = req.user();
        int total = 0;
        for (JSONObject c : cartOf(req, user, req.str("areaId"))) {
            total += c.getIntValue("number");
        }
        return total;
    }
}
