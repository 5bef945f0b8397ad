// Stand-in backend of the app (not a real product's server): accounts, log-in, SMS codes, push registration.
package freshserver;

import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.List;

class AccountApi {
    /** How late (ms) the app may read the clock for the SMS token after the timestamp. */
    private static final int SMS_CLOCK_SLACK = 1000;

    static void register(FreshServer server) {
        server.route("app/user/push", AccountApi::push);
        server.route("app/user/login", AccountApi::login);
        server.route("app/user/third", AccountApi::thirdLogin);
        server.route("app/user/bind/mobile", AccountApi::mobileIsUsed);
        server.route("app/user/exist", AccountApi::bindExist);
        server.route("app/user/bind/third", AccountApi::bindThird);
        server.route("app/sms/code", AccountApi::sendCode);
        server.route("app/user/register", AccountApi::register);
        server.route("app/user/password", AccountApi::forgetPwd);
        server.route("app/user/update", AccountApi::update);
        server.route("app/user/address/default", AccountApi::defaultAddress);
    }

    /** Stores the device's push id on the user. */
    static Object push(Req req) throws ApiException {
        JSONObject user = req.user();
        user.put("pushId", req.str("pushId", ""));
        user.put("device", req.integer("device", 0));
        req.message = "操作成功";
        return null;
    }

    /** mobile + MD5 password: the user with a new token. */
    static Object login(Req req) throws ApiException {
        return loggedIn(req, byPassword(req));
    }

    /** uid + type (wx/qq): the user bound to that account, or 1003 when none is. */
    static Object thirdLogin(Req req) throws ApiException {
        String uid = req.str("uid", "");
        List<JSONObject> found = req.state.where(State.USERS, uidField(req), uid);
        if (uid.isEmpty() || found.isEmpty()) {
            throw new ApiException(1003, "请绑定手机号");
        }
        return loggedIn(req, found.get(0));
    }

    /** {status: 1} when an account has this mobile, else 0. */
    static Object mobileIsUsed(Req req) {
        JSONObject data = new JSONObject();
        data.put("status", byMobile(req) == null ? 0 : 1);
        return data;
    }

    /** Binds the third-party account to the account of mobile + password. */
    static Object bindExist(Req req) throws ApiException {
        JSONObject user = byPassword(req);
        user.put(uidField(req), req.str("uid", ""));
        JSONObject data = new JSONObject(true);
        data.put("user", loggedIn(req, user));
        JSONObject address = addressOf(req, user);
        data.put("address", address == null ? "" : address);
        data.put("signSetting", req.state.settings.getJSONObject("signSetting"));
        data.put("orderCoinRatio", req.state.settings.getIntValue("orderCoinRatio"));
        return data;
    }

    /** A new account for a free mobile, bound to the third-party account. */
    static Object bindThird(Req req) throws ApiException {
        JSONObject user = newUser(req);
        user.put("nickname", req.str("nickname", ""));
        user.put("avatar", req.str("avatar", ""));
        user.put(uidField(req), req.str("uid", ""));
        JSONObject data = new JSONObject();
        data.put("user", loggedIn(req, user));
        return data;
    }

    /** Issues an SMS code for the mobile; the token must be MD5(timestamp + 2017) as the app makes it. */
    static Object sendCode(Req req) throws ApiException {
        String mobile = req.str("mobile", "");
        long timestamp;
        try {
            timestamp = Long.parseLong(req.str("timestamp", ""));
        } catch (NumberFormatException e) {
            throw new ApiException(1, "非法请求");
        }
        boolean signed = false;
        for (int late = 0; late < SMS_CLOCK_SLACK && !signed; late++) {
            signed = md5(String.valueOf(timestamp + late + 2017)).equals(req.str("token"));
        }
        if (!signed || mobile.isEmpty()) {
            throw new ApiException(1, "非法请求");
        }
        req.state.smsCodes.put(mobile, String.valueOf(100000 + (int) (Math.random() * 900000)));
        req.message = "短信已发送";
        return null;
    }

    /** A new account for a free mobile. */
    static Object register(Req req) throws ApiException {
        JSONObject user = newUser(req);
        JSONObject data = new JSONObject();
        data.put("user", loggedIn(req, user));
        return data;
    }

    /** Sets a new password for the mobile's account. */
    static Object forgetPwd(Req req) throws ApiException {
        JSONObject user = byMobile(req);
        if (user == null) {
            throw new ApiException(1, "该手机号未注册");
        }
        useCode(req);
        user.put("password", req.str("password"));
        req.message = "密码修改成功";
        return null;
    }

    /** Changes the nickname; the user. */
    static Object update(Req req) throws ApiException {
        JSONObject user = req.user();
        if (req.str("nickname") != null) {
            user.put("nickname", req.str("nickname"));
        }
        return reply(user);
    }

    /** The user's default delivery address, or null. */
    static Object defaultAddress(Req req) throws ApiException {
        return addressOf(req, req.user());
    }

    private static JSONObject addressOf(Req req, JSONObject user) {
        List<JSONObject> addresses = MineApi.addressesOf(req, user);
        return addresses.isEmpty() || addresses.get(0).getIntValue("isDefault") != 1 ? null : addresses.get(0);
    }

    private static JSONObject byMobile(Req req) {
        List<JSONObject> found = req.state.where(State.USERS, "mobile", req.str("mobile", ""));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The account of mobile + MD5 password, or a refusal. */
    private static JSONObject byPassword(Req req) throws ApiException {
        JSONObject user = byMobile(req);
        if (user == null || !user.getString("password").equals(req.str("password"))) {
            throw new ApiException(1, "手机号或密码错误");
        }
        return user;
    }

    private static String uidField(Req req) {
        return "qq".equals(req.str("type")) ? "qqUid" : "wxUid";
    }

    /** Checks the SMS code against the one issued for the mobile, then spends it. */
    private static void useCode(Req req) throws ApiException {
        String mobile = req.str("mobile", "");
        String code = req.state.smsCodes.get(mobile);
        if (code == null || !code.equals(req.str("code"))) {
            throw new ApiException(1, "验证码错误");
        }
        req.state.smsCodes.remove(mobile);
    }

    /** Refuses a mobile that an account has; checks the SMS code issued for it, then spends it. */
    static void freeMobile(Req req) throws ApiException {
        if (byMobile(req) != null) {
            throw new ApiException(1, "该手机号已注册");
        }
        useCode(req);
    }

    private static JSONObject newUser(Req req) throws ApiException {
        freeMobile(req);
        JSONObject user = new JSONObject(true);
        user.put("mobile", req.str("mobile"));
        user.put("password", req.str("password"));
        user.put("nickname", "");
        user.put("avatar", "");
        user.put("coin", 0);
        user.put("share", 1);
        user.put("createTime", State.now());
        return req.state.insert(State.USERS, user);
    }

    private static JSONObject loggedIn(Req req, JSONObject user) {
        req.state.issueToken(user);
        req.message = "登录成功";
        return reply(user);
    }

    /** The user as the app receives it: without the password. */
    static JSONObject reply(JSONObject user) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(user);
        copy.remove("password");
        return copy;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
