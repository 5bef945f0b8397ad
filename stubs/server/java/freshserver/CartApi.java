// Stand-in backend of the app (not a real product's server): the user's cart.
package freshserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class CartApi {
    /** The bounds of a cart line's quantity. */
    static final int MIN_NUMBER = 1, MAX_NUMBER = 999;

    static void register(FreshServer server) {
        server.route("app/user/shopcart/total", CartApi::total);
        server.route("app/user/shopcart/list", CartApi::list);
        server.route("app/user/shopcart/save", CartApi::save);
        server.route("app/user/shopcart/update", CartApi::update);
        server.route("app/user/shopcart/delete/{ids}", CartApi::delete);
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

    /** The standard (spec) of a product by id; "" or null is the product's first one. */
    static JSONObject standard(JSONObject product, String standardId) {
        JSONArray standards = product.getJSONArray("standards");
        for (int i = 0; standards != null && i < standards.size(); i++) {
            JSONObject s = standards.getJSONObject(i);
            if (standardId == null || standardId.isEmpty() || standardId.equals(s.getString("id"))) {
                return s;
            }
        }
        return null;
    }

    /** The unit price of a cart row, from the product's data. */
    static double price(State state, JSONObject row) {
        return standard(state.get(State.PRODUCTS, row.getString("productId")), row.getString("standardId"))
                .getDoubleValue("factPrice");
    }

    static void checkNumber(int number) throws ApiException {
        if (number < MIN_NUMBER || number > MAX_NUMBER) {
            throw new ApiException(1, "商品数量应在" + MIN_NUMBER + "到" + MAX_NUMBER + "之间");
        }
    }

    /** Adds number of a product's standard; the same product and standard in the same area stay one row. */
    static Object save(Req req) throws ApiException {
        JSONObject user = req.user();
        JSONObject product = CatalogApi.product(req, req.str("productId"));
        JSONObject standard = standard(product, req.str("standardId"));
        if (standard == null) {
            throw new ApiException(1, "商品规格不存在");
        }
        int number = req.integer("number", 1);
        checkNumber(number);
        int cartType = product.getIntValue("shopType");
        String areaId = cartType == 2 ? "" : req.str("areaId", "");
        for (JSONObject c : cartOf(req, user, areaId)) {
            if (c.getString("productId").equals(product.getString("id"))
                    && c.getString("standardId").equals(standard.getString("id"))) {
                checkNumber(c.getIntValue("number") + number);
                c.put("number", c.getIntValue("number") + number);
                req.message = "添加成功";
                return null;
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("userId", user.getString("id"));
        row.put("areaId", areaId);
        row.put("productId", product.getString("id"));
        row.put("standardId", standard.getString("id"));
        row.put("number", number);
        row.put("cartType", cartType);
        req.state.insert(State.CARTS, row);
        req.message = "添加成功";
        return null;
    }

    /** [ShoppingcartEntity] of the user's rows in the area, priced from the products' current data. */
    static Object list(Req req) throws ApiException {
        JSONObject user = req.user();
        JSONArray list = new JSONArray();
        for (JSONObject c : cartOf(req, user, req.str("areaId"))) {
            JSONObject product = req.state.get(State.PRODUCTS, c.getString("productId"));
            JSONObject business = req.state.get(State.BUSINESSES, product.getString("businessId"));
            JSONObject standard = standard(product, c.getString("standardId"));
            JSONObject e = new JSONObject(true);
            e.put("cartId", c.getString("id"));
            e.put("id", product.getString("id"));
            e.put("businessId", business.getString("id"));
            e.put("businessName", business.getString("name"));
            e.put("businessPostage", business.getDoubleValue("postage"));
            e.put("cartType", c.getIntValue("cartType"));
            e.put("name", product.getString("name"));
            e.put("thumb", product.getString("thumb"));
            e.put("description", product.getString("description"));
            e.put("specificationName", standard.getString("name"));
            e.put("weight", standard.getIntValue("weight"));
            e.put("number", c.getIntValue("number"));
            e.put("isSpecial", product.getIntValue("isSpecial"));
            e.put("factPrice", product.getDoubleValue("factPrice"));
            e.put("platformPrice", product.getDoubleValue("platformPrice"));
            e.put("currFactPrice", standard.getDoubleValue("factPrice"));
            e.put("currPlatformPrice", standard.containsKey("platformPrice")
                    ? standard.getDoubleValue("platformPrice") : product.getDoubleValue("platformPrice"));
            list.add(e);
        }
        return list;
    }

    /** The user's cart row by id, or a refusal. */
    static JSONObject rowOf(Req req, JSONObject user, String id) throws ApiException {
        JSONObject row = req.state.get(State.CARTS, id);
        if (row == null || !user.getString("id").equals(row.getString("userId"))) {
            throw new ApiException(1, "购物车商品不存在");
        }
        return row;
    }

    /** Sets a row's quantity (id = cartId). */
    static Object update(Req req) throws ApiException {
        JSONObject row = rowOf(req, req.user(), req.str("id"));
        int number = req.integer("number", 0);
        checkNumber(number);
        row.put("number", number);
        req.message = "修改成功";
        return null;
    }

    /** Removes the rows whose comma-joined cartIds are given (in the path and as id). */
    static Object delete(Req req) throws ApiException {
        JSONObject user = req.user();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String id : Arrays.asList(req.str("id", req.pathArg).split(","))) {
            rows.add(rowOf(req, user, id.trim()));
        }
        for (JSONObject row : rows) {
            req.state.remove(State.CARTS, row.getString("id"));
        }
        req.message = "删除成功";
        return null;
    }
}
