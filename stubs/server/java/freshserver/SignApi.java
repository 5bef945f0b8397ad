// Stand-in backend of the app (not a real product's server): the user's check-in details and daily check-in for coins.
package freshserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SignApi {
    static void register(FreshServer server) {
        server.route("app/user/detail", SignApi::detail);
        server.route("app/user/sign/list", SignApi::signs);
        server.route("app/user/sign/save", SignApi::sign);
    }

    /** The user with the check-in rule: signSetting{signStart, signValue}. */
    static Object detail(Req req) throws ApiException {
        JSONObject reply = (JSONObject) MineApi.userInfo(req);
        reply.put("signSetting", req.state.settings.getJSONObject("signSetting"));
        return reply;
    }

    /** {total, systemTime (ms), userSigns: [{createTime}]}: every check-in of the user. */
    static Object signs(Req req) throws ApiException {
        List<JSONObject> signs = req.state.where(State.SIGNS, "userId", req.user().getString("id"));
        JSONObject reply = new JSONObject(true);
        reply.put("total", signs.size());
        reply.put("systemTime", System.currentTimeMillis());
        reply.put("userSigns", new JSONArray(new java.util.ArrayList<Object>(signs)));
        return reply;
    }

    /**
     * Checks the user in for today, once a day. The k-th day of a run of check-ins (k = 1 + the days signed in a row
     * before today, at most 7: the seventh day's coins are the most) gives signStart + (k - 1) * signValue coins.
     */
    static Object sign(Req req) throws ApiException {
        JSONObject user = req.user();
        Set<String> days = new HashSet<String>();
        for (JSONObject s : req.state.where(State.SIGNS, "userId", user.getString("id"))) {
            days.add(s.getString("createTime").substring(0, 10));
        }
        LocalDate today = LocalDate.now();
        if (days.contains(today.toString())) {
            throw new ApiException(1, "今天已经签到过了");
        }
        int day = 1;
        while (day <= 7 && days.contains(today.minusDays(day).toString())) {
            day++;
        }
        if (day > 7) {
            day = 7;
        }
        JSONObject rule = req.state.settings.getJSONObject("signSetting");
        int coin = rule.getIntValue("signStart") + (day - 1) * rule.getIntValue("signValue");
        String now = State.now();
        JSONObject sign = new JSONObject(true);
        sign.put("userId", user.getString("id"));
        sign.put("coin", coin);
        sign.put("createTime", now);
        req.state.insert(State.SIGNS, sign);
        MineApi.addCoins(req.state, user, coin, "签到");
        user.put("signTime", now);
        req.message = "签到成功";
        return null;
    }
}
