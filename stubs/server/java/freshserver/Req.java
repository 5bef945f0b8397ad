// Stand-in backend of the app (not a real product's server): one request as the handlers see it.
package freshserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Req {
    public final State state;
    /** Query parameters and form fields merged. */
    public final Map<String, String> params;
    /** Parsed JSON body (JSONArray or JSONObject), or null. */
    public final Object body;
    /** The last path segment matched by a route template ({action}/{id}), or null. */
    public final String pathArg;
    public final String baseUrl;
    /** The file parts of a multipart body. */
    public final List<byte[]> files = new ArrayList<byte[]>();
    /** The reply's message; handlers may set it. */
    public String message = "";

    Req(State state, Map<String, String> params, Object body, String pathArg, String baseUrl) {
        this.state = state;
        this.params = params;
        this.body = body;
        this.pathArg = pathArg;
        this.baseUrl = baseUrl;
    }

    public String str(String name) {
        return params.get(name);
    }

    public String str(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int integer(String name, int def) {
        try {
            return Integer.parseInt(str(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String name, double def) {
        try {
            return Double.parseDouble(str(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The user owning the request's token. */
    public JSONObject user() throws ApiException {
        return user(str("token"));
    }

    /** The user owning the token: no token → 1 "请先登录"; unknown token → 1001 "用户未登录". */
    JSONObject user(String token) throws ApiException {
        if (token == null || token.isEmpty()) {
            throw new ApiException(1, "请先登录");
        }
        JSONObject user = state.userByToken(token);
        if (user == null) {
            throw new ApiException(1001, "用户未登录");
        }
        return user;
    }

    /** One page of a list from currentPage/pageSize: {"data":[...], "total":n}; firstPage is the number of the first page (1, or 0). */
    public JSONObject page(List<?> all, int firstPage) {
        int size = integer("pageSize", 10);
        if (size <= 0) {
            size = 10;
        }
        int index = Math.max(0, integer("currentPage", firstPage) - firstPage);
        int from = (int) Math.min(all.size(), (long) index * size);
        int to = Math.min(all.size(), from + size);
        JSONObject page = new JSONObject(true);
        page.put("data", new JSONArray(new ArrayList<Object>(all.subList(from, to))));
        page.put("total", all.size());
        return page;
    }
}
