// Stand-in backend of the app (not a real product's server): categories, product lists, search, product details,
// reviews and product follows.
package freshserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

class CatalogApi {
    static void register(FreshServer server) {
        server.route("app/dict/category/list", req -> categories(req, "market", "areaId", req.str("areaId")));
        server.route("app/mail/categorys", req -> categories(req, "mail", null, null));
        server.route("app/dict/category/store", CatalogApi::shopCategories);
        server.route("app/product/list", req -> productPage(req, "areaId", req.str("areaId"), 1));
        server.route("app/mail/products", req -> productPage(req, "shopType", 2, 1));
        server.route("app/store/product", req -> productPage(req, "businessId", req.str("businessId"), 1));
        server.route("app/market/activity/list", CatalogApi::categoryBanners);
        server.route("app/mail/activity/list", CatalogApi::categoryBanners);
        server.route("app/product/search", CatalogApi::search);
        server.route("app/product/search/hot", CatalogApi::hot);
        server.route("app/product/detail/{action}", CatalogApi::detail);
        server.route("app/product/h5/{id}", CatalogApi::detailPage);
        server.route("app/user/evaluate/evaluatecount", CatalogApi::reviewCount);
        server.route("app/user/evaluate/list", CatalogApi::reviews);
        server.route("app/user/order/station", req -> station(req.state, req.str("areaId")));
        server.route("app/user/product/collect/save", CatalogApi::follow);
        server.route("app/user/product/collect/delete/{action}",
                req -> unfollow(req, State.PRODUCT_FOLLOWS, "productId", "未关注该商品"));
    }

    /** [VMCategory{id, name, image}] of one kind, in sort order; field/value narrow them to an area. */
    static Object categories(Req req, String kind, String field, String value) {
        return categories(req, c -> kind.equals(c.getString("kind"))
                && (field == null || String.valueOf(value).equals(c.getString(field))));
    }

    /** The categories, of any kind, that the shop's products on sale stand in (a mail shop's are the mail ones). */
    static Object shopCategories(Req req) {
        Set<String> ids = new HashSet<String>();
        for (JSONObject p : onSale(req.state, "businessId", req.str("businessId"))) {
            ids.add(p.getString("categoryId"));
        }
        return categories(req, c -> ids.contains(c.getString("id")));
    }

    static Object categories(Req req, Predicate<JSONObject> wanted) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject c : req.state.list(State.CATEGORIES)) {
            if (wanted.test(c)) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparingInt(c -> c.getIntValue("sort")));
        JSONArray list = new JSONArray();
        for (JSONObject c : found) {
            JSONObject category = new JSONObject(true);
            category.put("id", c.getString("id"));
            category.put("name", c.getString("name"));
            category.put("image", c.getString("image"));
            list.add(category);
        }
        return list;
    }

    /** A product or a coupon as the lists send it: its fields (a product's without its standards) with its shop's name and logo ("" without a shop). */
    static JSONObject row(State state, JSONObject record) {
        JSONObject row = new JSONObject(true);
        row.putAll(record);
        row.remove("standards");
        JSONObject shop = state.get(State.BUSINESSES, record.getString("businessId"));
        row.put("businessName", shop == null ? "" : shop.getString("name"));
        row.put("businessLogo", shop == null ? "" : shop.getString("logo"));
        return row;
    }

    /** Products on sale whose shop's field (areaId, businessId) or own field (shopType) has the value. */
    static List<JSONObject> onSale(State state, String field, Object value) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject p : state.list(State.PRODUCTS)) {
            JSONObject shop = state.get(State.BUSINESSES, p.getString("businessId"));
            Object v = p.containsKey(field) ? p.get(field) : shop == null ? null : shop.get(field);
            if (p.getIntValue("status") == 1 && String.valueOf(value).equals(String.valueOf(v))) {
                found.add(p);
            }
        }
        return found;
    }

    /** Products on sale to an area: its shops' products and every mail-order product. */
    static List<JSONObject> inArea(State state, String areaId) {
        List<JSONObject> found = onSale(state, "areaId", areaId);
        for (JSONObject p : onSale(state, "shopType", 2)) {
            if (!found.contains(p)) {
                found.add(p);
            }
        }
        return found;
    }

    static List<JSONObject> bestSellersFirst(List<JSONObject> products) {
        products.sort((a, b) -> b.getIntValue("salesCount") - a.getIntValue("salesCount"));
        return products;
    }

    /** One page of a category's products: {data:[ProductBean], activitys:["[ActivitysBean...]" per shop]}. */
    static Object productPage(Req req, String field, Object value, int firstPage) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : onSale(req.state, field, value)) {
            if (p.getString("categoryId").equals(req.str("categoryId"))) {
                rows.add(row(req.state, p));
            }
        }
        JSONObject page = req.page(rows, firstPage);
        page.put("activitys", activitys(req.state, page.getJSONArray("data")));
        return page;
    }

    /** The full-reduction offers of the rows' shops, one JSON-encoded list per shop that runs any. */
    static JSONArray activitys(State state, List<?> rows) {
        JSONArray out = new JSONArray();
        for (String shop : HomeApi.shopsOf(rows)) {
            JSONArray offers = shopActivitys(state, shop);
            if (!offers.isEmpty()) {
                out.add(offers.toJSONString());
            }
        }
        return out;
    }

    /** The shop's running full-reduction offers, from the promotions table. */
    static JSONArray shopActivitys(State state, String businessId) {
        return new JSONArray(new ArrayList<Object>(HomeApi.offers(state, businessId, 1)));
    }

    /** [CategoryBannerBean{id, image, title}]: banners given to the category, for every area or this one. */
    static Object categoryBanners(Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject b : HomeApi.forArea(req, State.BANNERS)) {
            if (req.str("categoryId", "").equals(b.getString("categoryId"))) {
                JSONObject banner = new JSONObject(true);
                banner.put("id", b.getString("id"));
                banner.put("image", b.getString("image"));
                banner.put("title", b.getString("title"));
                list.add(banner);
            }
        }
        return list;
    }

    /** Products on sale to the area whose name holds the keyword; pages start at 0. */
    static Object search(Req req) {
        String keyword = req.str("keyword", "").trim();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : inArea(req.state, req.str("areaId"))) {
            if (!keyword.isEmpty() && p.getString("name").contains(keyword)) {
                rows.add(row(req.state, p));
            }
        }
        return req.page(rows, 0);
    }

    /** The area's best sellers: [HotProduct{id, name}]; pages start at 0. */
    static Object hot(Req req) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : bestSellersFirst(inArea(req.state, req.str("areaId")))) {
            JSONObject hot = new JSONObject(true);
            hot.put("id", p.getString("id"));
            hot.put("name", p.getString("name"));
            rows.add(hot);
        }
        return req.page(rows, 0);
    }

    static JSONObject product(Req req, String id) throws ApiException {
        JSONObject p = req.state.get(State.PRODUCTS, id);
        if (p == null || p.getIntValue("status") != 1) {
            throw new ApiException(1, "商品不存在或已下架");
        }
        return p;
    }

    /** The user owning the token, or null when no token or an unknown one is given. */
    static JSONObject userOrNull(Req req) {
        return req.state.userByToken(req.str("token"));
    }

    /** ProductDetails{businessProduct, standards, activitys, business, coupons, isFocus}. */
    static Object detail(Req req) throws ApiException {
        JSONObject p = product(req, req.str("id", req.pathArg));
        JSONObject details = new JSONObject(true);
        details.put("businessProduct", row(req.state, p));
        details.put("standards", p.containsKey("standards") ? p.getJSONArray("standards") : new JSONArray());
        details.put("activitys", shopActivitys(req.state, p.getString("businessId")));
        details.put("business", ShopApi.business(req.state, req.state.get(State.BUSINESSES, p.getString("businessId"))));
        details.put("coupons", new JSONArray(new ArrayList<Object>(req.state.where(State.COUPONS, "businessId", p.getString("businessId")))));
        JSONObject user = userOrNull(req);
        details.put("isFocus", user != null && req.state.find(State.PRODUCT_FOLLOWS, user, "productId", p.getString("id")) != null ? 1 : 0);
        return details;
    }

    /** The H5 lower panel of the product details: the product's text and its pictures. */
    static Object detailPage(Req req) throws ApiException {
        JSONObject p = product(req, req.pathArg);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(p.getString("name")).append("</title></head><body><h3>").append(p.getString("name"))
                .append("</h3><p>").append(p.getString("description")).append("</p>");
        for (String image : p.getString("banner").split(",")) {
            html.append("<img style=\"width:100%\" src=\"").append(image).append("\">");
        }
        html.append("</body></html>");
        return new FreshServer.Raw("text/html;charset=UTF-8", html.toString().getBytes(Charset.forName("UTF-8")));
    }

    /** A product's reviews, newest first, as Comment{userName, avatar, createTime, userContent, images, freshScore}. */
    static List<JSONObject> comments(Req req, int type) {
        List<JSONObject> found = req.state.where(State.REVIEWS, "productId", req.str("productId"));
        found.sort((a, b) -> String.valueOf(b.getString("createTime")).compareTo(String.valueOf(a.getString("createTime"))));
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject r : found) {
            int score = r.getIntValue("freshScore");
            String images = r.getString("images") == null ? "" : r.getString("images");
            if (type == 6 && images.isEmpty() || type == 5 && score < 4 || type == 1 && score > 2) {
                continue;
            }
            JSONObject user = req.state.get(State.USERS, r.getString("userId"));
            JSONObject c = new JSONObject(true);
            c.put("id", r.getString("id"));
            c.put("userName", user == null ? r.getString("userName") : user.getString("nickname"));
            c.put("avatar", user == null ? r.getString("avatar") : user.getString("avatar"));
            c.put("createTime", r.getString("createTime"));
            c.put("userContent", r.getString("content"));
            c.put("images", images);
            c.put("freshScore", score);
            out.add(c);
        }
        return out;
    }

    /** type 0 all, 6 with pictures, 5 good (4-5), 1 bad (1-2); pages start at 0. */
    static Object reviews(Req req) {
        return req.page(comments(req, req.integer("type", 0)), 0);
    }

    /** CommentCount{total, images, praise, average, badreview}. */
    static Object reviewCount(Req req) {
        int total = comments(req, 0).size(), praise = comments(req, 5).size(), bad = comments(req, 1).size();
        JSONObject count = new JSONObject(true);
        count.put("total", total);
        count.put("images", comments(req, 6).size());
        count.put("praise", praise);
        count.put("average", total - praise - bad);
        count.put("badreview", bad);
        return count;
    }

    /** code 0 when the area is known and a shop delivers to it. */
    static Object station(State state, String areaId) throws ApiException {
        if (state.get(State.AREAS, areaId) == null || state.where(State.BUSINESSES, "areaId", areaId).isEmpty()) {
            throw new ApiException(1, "该地址不在配送范围内");
        }
        return null;
    }

    /** Follows a product (once per user). */
    static Object follow(Req req) throws ApiException {
        JSONObject user = req.user();
        return follow(req, user, State.PRODUCT_FOLLOWS, "productId", product(req, req.str("productId")).getString("id"), "已关注该商品");
    }

    /** The user follows a product or a shop (table, field: the followed record's id), once: refusal when already. */
    static Object follow(Req req, JSONObject user, String table, String field, String id, String refusal) throws ApiException {
        if (req.state.find(table, user, field, id) != null) {
            throw new ApiException(1, refusal);
        }
        JSONObject f = new JSONObject(true);
        f.put("userId", user.getString("id"));
        f.put(field, id);
        f.put("areaId", req.str("areaId", ""));
        f.put("createTime", State.now());
        req.state.insert(table, f);
        req.message = "关注成功";
        return null;
    }

    /** Unfollows the product or shop named by the path (table, field as for follow); refusal when not followed. */
    static Object unfollow(Req req, String table, String field, String refusal) throws ApiException {
        JSONObject f = req.state.find(table, req.user(), field, req.pathArg);
        if (f == null) {
            throw new ApiException(1, refusal);
        }
        req.state.remove(table, f.getString("id"));
        req.message = "取消关注成功";
        return null;
    }
}
