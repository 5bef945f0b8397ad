// Stand-in backend of the app (not a real product's server): the map web service's paths (the app's host 2), answered
// from the server's places: the shops (name, address, position) and the areas (name, centre of their box).
package freshserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Answers two map-service paths from the server's own shops and areas. Nearby ranks every place by
 * great-circle distance (radius 6371000 m) from the given "lat,lng" and returns the ten closest.
 * Suggestion returns the places whose title or address contains the keyword. An unparsable
 * location or an empty keyword gets status 310. An area counts as a place only when it has a
 * minLat, and it sits at the centre of its box.
 */
class MapApi {
    /** How many places a nearby query answers. */
    private static final int NEARBY = 10;

    static void register(FreshServer server) {
        server.route("ws/geocoder/v1", MapApi::nearby);
        server.route("ws/place/v1/suggestion", MapApi::suggestion);
    }

    /** Every place: {id, title, address, category, location{lat, lng}}. */
    static List<JSONObject> places(State state) {
        List<JSONObject> places = new ArrayList<JSONObject>();
        for (JSONObject b : state.list(State.BUSINESSES)) {
            places.add(place(b.getString("id"), b.getString("name"), b.getString("address"), "商铺",
                    b.getDoubleValue("lat"), b.getDoubleValue("lng")));
        }
        for (JSONObject a : state.list(State.AREAS)) {
            if (a.containsKey("minLat")) {
                places.add(place(a.getString("id"), a.getString("name"), a.getString("name"), "片区",
                        (a.getDoubleValue("minLat") + a.getDoubleValue("maxLat")) / 2,
                        (a.getDoubleValue("minLng") + a.getDoubleValue("maxLng")) / 2));
            }
        }
        return places;
    }

    private static JSONObject place(String id, String title, String address, String category, double lat, double lng) {
        JSONObject location = new JSONObject(true);
        location.put("lat", lat);
        location.put("lng", lng);
        JSONObject place = new JSONObject(true);
        place.put("id", id);
        place.put("title", title);
        place.put("address", address);
        place.put("category", category);
        place.put("location", location);
        return place;
    }

    /** location "lat,lng" → {status 0, result{location, pois: the nearest places with _distance (m)}}. */
    static Object nearby(Req req) {
        String[] latLng = req.str("location", "").split(",");
        double lat, lng;
        try {
            lat = Double.parseDouble(latLng[0].trim());
            lng = Double.parseDouble(latLng[1].trim());
        } catch (RuntimeException e) {
            return reply(310, "请求参数信息有误", null, null);
        }
        List<JSONObject> pois = places(req.state);
        for (JSONObject p : pois) {
            JSONObject at = p.getJSONObject("location");
            p.put("_distance", Math.round(metres(lat, lng, at.getDoubleValue("lat"), at.getDoubleValue("lng"))));
        }
        pois.sort(Comparator.comparingLong(p -> p.getLongValue("_distance")));
        JSONObject result = new JSONObject(true);
        result.put("location", place("", "", "", "", lat, lng).getJSONObject("location"));
        result.put("pois", new JSONArray(new ArrayList<Object>(pois.subList(0, Math.min(NEARBY, pois.size())))));
        return reply(0, "query ok", "result", result);
    }

    /** keyword → {status 0, data: the places whose title or address holds it}. */
    static Object suggestion(Req req) {
        String keyword = req.str("keyword", "").trim();
        if (keyword.isEmpty()) {
            return reply(310, "请求参数信息有误", null, null);
        }
        JSONArray data = new JSONArray();
        for (JSONObject p : places(req.state)) {
            if (p.getString("title").contains(keyword) || p.getString("address").contains(keyword)) {
                data.add(p);
            }
        }
        return reply(0, "query ok", "data", data);
    }

    private static FreshServer.Raw reply(int status, String message, String key, Object value) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", status);
        reply.put("message", message);
        if (key != null) {
            reply.put(key, value);
        }
        return new FreshServer.Raw("application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(Charset.forName("UTF-8")));
    }

    /** Distance along the earth's surface. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
