// Stand-in backend of the app (not a real product's server): everything it holds, in memory, seeded from seed.json.
package freshserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class State {
    public static final String USERS = "users";
    public static final String AREAS = "areas";
    /** kind "market" (areaId), "mail", or "shop" (businessId). */
    public static final String CATEGORIES = "categories";
    /** shopType 0 area market, 1 community store, 2 mail-order. */
    public static final String BUSINESSES = "businesses";
    public static final String PRODUCTS = "products";
    /** Home banners / activities (areaId). */
    public static final String BANNERS = "banners";
    /** Home promotion tiles (areaId). */
    public static final String COVERS = "covers";
    /** type 0 splash image, 2 start-up ad. */
    public static final String STARTUPS = "startups";
    /** Shop offers: activityType 1 full reduction (businessId, content). */
    public static final String PROMOTIONS = "promotions";
    /** H5 texts by path under app/h5/ (title, body). */
    public static final String PAGES = "pages";
    public static final String COUPONS = "coupons";
    public static final String USER_COUPONS = "userCoupons";
    public static final String CARTS = "carts";
    public static final String ADDRESSES = "addresses";
    public static final String ORDERS = "orders";
    public static final String PRODUCT_FOLLOWS = "productFollows";
    public static final String SHOP_FOLLOWS = "shopFollows";
    public static final String SIGNS = "signs";
    public static final String COIN_LOGS = "coinLogs";
    public static final String REVIEWS = "reviews";
    public static final String LOGISTICS = "logistics";
    public static final String DEFAULT_AREA = "esp3ohrw3c";

    private final Map<String, Map<String, JSONObject>> tables = new LinkedHashMap<String, Map<String, JSONObject>>();
    /** The seed's "settings" object (sign-in rule, coin ratio, delivery window...). */
    public JSONObject settings = new JSONObject();
    /** SMS codes issued, by mobile. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Uploaded pictures (review photos), by file name under img/. */
    public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Random random = new Random();

    /** Replaces all state by the seed; "{base}" in the seed's text becomes the server's base URL. */
    synchronized void load(String seedText, String baseUrl) {
        tables.clear();
        smsCodes.clear();
        uploads.clear();
        JSONObject seed = JSON.parseObject(seedText.replace("{base}", baseUrl));
        settings = seed.containsKey("settings") ? seed.getJSONObject("settings") : new JSONObject();
        for (String key : seed.keySet()) {
            Object value = seed.get(key);
            if (value instanceof JSONArray) {
                for (Object o : (JSONArray) value) {
                    insert(key, (JSONObject) o);
                }
            }
        }
    }

    private synchronized Map<String, JSONObject> table(String name) {
        Map<String, JSONObject> t = tables.get(name);
        if (t == null) {
            t = new LinkedHashMap<String, JSONObject>();
            tables.put(name, t);
        }
        return t;
    }

    public synchronized List<JSONObject> list(String table) {
        return new ArrayList<JSONObject>(table(table).values());
    }

    public synchronized JSONObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    /** The records of a table whose field equals value (compared as text), in insertion order. */
    public synchronized List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        String v = String.valueOf(value);
        for (JSONObject o : table(table).values()) {
            if (v.equals(String.valueOf(o.get(field)))) {
                found.add(o);
            }
        }
        return found;
    }

    /** The user's first record of a table whose field equals value (compared as text), or null. */
    public synchronized JSONObject find(String table, JSONObject user, String field, Object value) {
        String v = String.valueOf(value);
        for (JSONObject o : where(table, "userId", user.getString("id"))) {
            if (v.equals(String.valueOf(o.get(field)))) {
                return o;
            }
        }
        return null;
    }

    /** Stores a record; gives it a new id when it has none. */
    public synchronized JSONObject insert(String table, JSONObject record) {
        String id = record.getString("id");
        if (id == null || id.isEmpty()) {
            id = newId();
            record.put("id", id);
        }
        table(table).put(id, record);
        return record;
    }

    public synchronized JSONObject remove(String table, String id) {
        return table(table).remove(id);
    }

    /** A time (ms) as the records hold it: "yyyy-MM-dd HH:mm:ss", texts that sort in time order. */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    /** A short random id like the app's ("esp3ohrw3c"). */
    public synchronized String newId() {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public synchronized JSONObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JSONObject u : table(USERS).values()) {
            if (token.equals(u.getString("token"))) {
                return u;
            }
        }
        return null;
    }

    /** Gives the user a new token; the previous one stops working. */
    public synchronized String issueToken(JSONObject user) {
        String token = newId() + newId() + newId();
        user.put("token", token);
        return token;
    }

    /** The area whose bounding box holds the point, or null. */
    public synchronized JSONObject areaAt(double lat, double lng) {
        for (JSONObject a : table(AREAS).values()) {
            if (a.containsKey("minLat") && lat >= a.getDoubleValue("minLat") && lat <= a.getDoubleValue("maxLat")
                    && lng >= a.getDoubleValue("minLng") && lng <= a.getDoubleValue("maxLng")) {
                return a;
            }
        }
        return null;
    }
}
