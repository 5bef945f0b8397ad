// Stand-in backend of the app (not a real product's server): accounts, log-in, push registration.
package freshserver;

import com.alibaba.fastjson.JSONObject;

class AccountApi {
    static void register(FreshServer server) {
        server.route("app/user/push", AccountApi::push);
    }

    /** Stores the device's push id on the user. */
    static Object push(Req req) throws ApiException {
        JSONObject user = req.user();
        user.put("pushId", req.str("pushId", ""));
        user.put("device", req.integer("device", 0));
        req.message = "操作成功";
        return null;
    }
}
