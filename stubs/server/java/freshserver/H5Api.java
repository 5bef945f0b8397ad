// Stand-in backend of the app (not a real product's server): the H5 pages the app opens in a WebView, small HTML made
// from the server's data (activities, texts, shared products and users).
package freshserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

class H5Api {
    static void register(FreshServer server) {
        server.route("app/home/activity/detail/{id}", req -> activity(req, req.pathArg));
        server.route("app/market/activity/detail", req -> activity(req, req.str("id")));
        server.route("app/mail/activity/detail", req -> activity(req, req.str("id")));
        server.route("app/h5/about/{name}", req -> text(req, "about/" + req.pathArg));
        server.route("app/h5/user/{name}", H5Api::user);
        server.route("app/h5/product/share", H5Api::product);
    }

    static FreshServer.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + "<h1>" + escape(title) + "</h1>" + body + "</body></html>";
        return new FreshServer.Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String image(String url) {
        return url == null || url.isEmpty() ? "" : "<img src=\"" + escape(url) + "\" width=\"100%\">";
    }

    /** A home or category banner's activity: its title and picture. */
    static Object activity(Req req, String id) throws ApiException {
        JSONObject banner = req.state.get(State.BANNERS, id);
        if (banner == null) {
            throw new ApiException(404, "活动不存在");
        }
        return page(banner.getString("title"), image(banner.getString("image")));
    }

    /** A text of the pages table (agreement, guide, about, delivery). */
    static Object text(Req req, String name) throws ApiException {
        JSONObject text = req.state.get(State.PAGES, name);
        if (text == null) {
            throw new ApiException(404, "页面不存在");
        }
        return page(text.getString("title"), "<p>" + escape(text.getString("body")).replace("\n", "<br>") + "</p>");
    }

    /** app/h5/user/{text} or the invitation page of user {id}. */
    static Object user(Req req) throws ApiException {
        JSONObject user = req.state.get(State.USERS, req.pathArg);
        if (user == null) {
            return text(req, "user/" + req.pathArg);
        }
        return page(user.getString("nickname") + "邀请您来买菜", image(user.getString("avatar")));
    }

    /** The shared page of a product: picture, name, price. */
    static Object product(Req req) throws ApiException {
        JSONObject p = req.state.get(State.PRODUCTS, req.str("productId"));
        if (p == null) {
            throw new ApiException(404, "商品不存在");
        }
        return page(p.getString("name"), image(p.getString("thumb")) + "<p>￥" + p.getString("factPrice") + " "
                + escape(p.getString("specificationName")) + "</p><p>" + escape(p.getString("description")) + "</p>");
    }
}
