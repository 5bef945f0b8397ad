// Stand-in backend of the app (not a real product's server): start-up pages, home page, areas.
package freshserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class HomeApi {
    static void register(FreshServer server) {
        server.route("app/app/banner/list", HomeApi::startupPages);
    }

    /** [StartUp{type, url}]: type 0 splash image, 2 start-up ad. */
    static Object startupPages(Req req) {
        JSONArray pages = new JSONArray();
        for (JSONObject s : req.state.list(State.STARTUPS)) {
            JSONObject page = new JSONObject(true);
            page.put("id", s.getString("id"));
            page.put("type", s.getIntValue("type"));
            page.put("url", s.getString("url"));
            pages.add(page);
        }
        return pages;
    }
}
