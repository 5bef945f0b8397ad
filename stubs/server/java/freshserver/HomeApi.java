// Stand-in backend of the app (not a real product's server): start-up pages, home page, areas.
package freshserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class HomeApi {
    static void register(FreshServer server) {
        server.route("app/app/banner/list", HomeApi::startupPages);
        server.route("app/area/location", HomeApi::areaByLocation);
        server.route("app/home/activity/list", HomeApi::banners);
        server.route("app/area/subject/listnew", HomeApi::covers);
        server.route("app/home/hot", HomeApi::hot);
        server.route("app/home/special", HomeApi::special);
        server.route("app/home/mail/product/list", HomeApi::mail);
        server.route("app/activity/list", HomeApi::fullCut);
    }

    /** [StartUp{id, type, url}]: type 0 splash image, 2 start-up ad. */
    static Object startupPages(Req req) {
        return new JSONArray(new ArrayList<Object>(req.state.list(State.STARTUPS)));
    }

    /** Area{id, name} whose bounds hold the point, or null (sent as a JSON null). */
    static Object areaByLocation(Req req) {
        JSONObject area = req.state.areaAt(req.dbl("lat", 999), req.dbl("lng", 999));
        if (area == null) {
            return new FreshServer.Raw("application/json;charset=UTF-8",
                    "{\"code\":0,\"message\":\"\",\"jsonData\":null}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("id", area.getString("id"));
        reply.put("name", area.getString("name"));
        return reply;
    }

    /** Records of a table meant for the area: their areaId is the area's or empty (every area). */
    static List<JSONObject> forArea(Req req, String table) {
        String areaId = req.str("areaId", "");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject o : req.state.list(table)) {
            String a = o.getString("areaId");
            if (a == null || a.isEmpty() || a.equals(areaId)) {
                found.add(o);
            }
        }
        return found;
    }

    /** [BannerEntity{id, image, title, isAdvert, advertImage}] of the area. */
    static Object banners(Req req) {
        return new JSONArray(new ArrayList<Object>(forArea(req, State.BANNERS)));
    }

    /** [PromotionCover{type, image, subject, url}] of the area. */
    static Object covers(Req req) {
        return new JSONArray(new ArrayList<Object>(forArea(req, State.COVERS)));
    }

    /** The products on sale in the area (its shops' and the mail-order shops') of open shops (status 1), best sellers first. */
    static List<JSONObject> productsOfArea(Req req) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject p : CatalogApi.bestSellersFirst(CatalogApi.inArea(req.state, req.str("areaId", "")))) {
            JSONObject shop = req.state.get(State.BUSINESSES, p.getString("businessId"));
            if (shop != null && shop.getIntValue("status") == 1) {
                found.add(CatalogApi.row(req.state, p));
            }
        }
        return found;
    }

    /** The running offers of a kind (activityType 1: full reduction) of a shop. */
    static List<JSONObject> offers(State state, String businessId, int activityType) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject o : state.where(State.PROMOTIONS, "businessId", businessId)) {
            if (o.getIntValue("activityType") == activityType) {
                found.add(o);
            }
        }
        return found;
    }

    /**
     * One page of the area's products, with the full-reduction offers of all the area's shops (the app keeps the first
     * list it gets), each shop's list as JSON text.
     */
    static Object hot(Req req) {
        List<JSONObject> products = productsOfArea(req);
        JSONObject page = req.page(products, 1);
        page.put("activitys", CatalogApi.activitys(req.state, products));
        return page;
    }

    static Set<String> shopsOf(List<?> products) {
        Set<String> shops = new LinkedHashSet<String>();
        for (Object p : products) {
            shops.add(((JSONObject) p).getString("businessId"));
        }
        return shops;
    }

    /** One page of the area's special-price products. */
    static Object special(Req req) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject p : productsOfArea(req)) {
            if (p.getIntValue("isSpecial") == 1) {
                found.add(p);
            }
        }
        return req.page(found, 1);
    }

    /** One page (from 0) of the mail-order products. */
    static Object mail(Req req) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject p : req.state.list(State.PRODUCTS)) {
            if (p.getIntValue("status") == 1 && p.getIntValue("isExpress") == 1) {
                found.add(CatalogApi.row(req.state, p));
            }
        }
        return req.page(found, 0);
    }

    /** {products: one page of the area's products of shops running an offer of activityType, activitys: [Promotion] of those shops}. */
    static Object fullCut(Req req) {
        int activityType = req.integer("activityType", 1);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject p : productsOfArea(req)) {
            if (!offers(req.state, p.getString("businessId"), activityType).isEmpty()) {
                found.add(p);
            }
        }
        JSONObject page = req.page(found, 1);
        JSONArray activitys = new JSONArray();
        for (String shop : shopsOf(page.getJSONArray("data"))) {
            activitys.addAll(offers(req.state, shop, activityType));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("products", page);
        reply.put("activitys", activitys);
        return reply;
    }
}
