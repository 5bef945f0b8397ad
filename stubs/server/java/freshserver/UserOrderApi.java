// Stand-in backend of the app (not a real product's server): the user's orders after checkout: the lists by status,
// cancel, delete, receipt, refund, the order's rating and a product's review (multipart, with photos), logistics.
package freshserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Statuses (OrderApi has the order record): userStatus 0 unpaid, 1 cancelled, 2 closed (unpaid 10 hours after it was
 * made), 3 paid, 4 received (to review), 5 done, 6 refund asked; businessStatus 1 paid, 3/4 on the way (the shop sets
 * them). A logistics entry {orderId, content, createTime} is added with each status change the server makes.
 */
class UserOrderApi {
    static final long PAY_HOURS = 10;

    static void register(FreshServer server) {
        server.route("app/user/order/listu", UserOrderApi::list);
        server.route("app/user/order/cancel", UserOrderApi::cancel);
        server.route("app/user/order/delete", UserOrderApi::delete);
        server.route("app/user/order/sure", UserOrderApi::confirm);
        server.route("app/user/order/refunds", UserOrderApi::refund);
        server.route("app/user/order/eval", UserOrderApi::rate);
        server.route("app/user/evaluate/save", UserOrderApi::review);
        server.route("app/order/logistics/list", UserOrderApi::logistics);
        server.route("app/traces/info", UserOrderApi::traces);
    }

    /** Adds an entry to the order's logistics. */
    static void log(State state, JSONObject order, String content) {
        JSONObject entry = new JSONObject(true);
        entry.put("orderId", order.getString("id"));
        entry.put("content", content);
        entry.put("createTime", State.now());
        state.insert(State.LOGISTICS, entry);
    }

    /** Closes the unpaid orders made more than 10 hours ago, as the app's count-down shows them. */
    static void closeExpired(State state) {
        String deadline = State.time(System.currentTimeMillis() - PAY_HOURS * 3600 * 1000);
        for (JSONObject order : state.where(State.ORDERS, "userStatus", 0)) {
            String made = order.getString("createTime");
            if (made != null && made.compareTo(deadline) < 0) {
                order.put("userStatus", 2);
                log(state, order, "订单超时未支付，已关闭");
            }
        }
    }

    /** Whether a tab lists the order: 111 all, 0 unpaid, 4 paid and not shipped, 1 on the way, 2 to review, 3 refunds. */
    static boolean listed(JSONObject order, int type) {
        int user = order.getIntValue("userStatus"), business = order.getIntValue("businessStatus");
        switch (type) {
            case 111:
                return true;
            case 0:
                return user == 0;
            case 4:
                return user == 3 && business < 3;
            case 1:
                return user == 3 && business >= 3;
            case 2:
                return user == 4;
            case 3:
                return user > 5 && user < 11;
            default:
                return false;
        }
    }

    /** A page of the user's orders of a tab, newest first, as one row per item: the order's fields, the item's, orderId. */
    static Object list(Req req) throws ApiException {
        JSONObject user = req.user();
        closeExpired(req.state);
        int type = req.integer("type", 111);
        List<JSONObject> orders = new ArrayList<JSONObject>();
        for (JSONObject o : req.state.where(State.ORDERS, "userId", user.getString("id"))) {
            if (o.getIntValue("deleted") == 0 && listed(o, type)) {
                orders.add(0, o);
            }
        }
        orders.sort((a, b) -> String.valueOf(b.getString("createTime")).compareTo(String.valueOf(a.getString("createTime"))));
        JSONObject page = req.page(orders, 1);
        JSONArray rows = new JSONArray();
        for (Object o : page.getJSONArray("data")) {
            JSONObject order = (JSONObject) o;
            for (Object item : order.getJSONArray("items")) {
                JSONObject row = new JSONObject(true);
                row.putAll(order);
                row.remove("items");
                row.putAll((JSONObject) item);
                row.put("orderId", order.getString("id"));
                rows.add(row);
            }
        }
        page.put("data", rows);
        return page;
    }

    /** The user's order named by the parameter, refused unless its userStatus is one of those given. */
    static JSONObject order(Req req, String param, String refusal, int... statuses) throws ApiException {
        JSONObject user = req.user();
        closeExpired(req.state);
        JSONObject order = req.state.get(State.ORDERS, req.str(param));
        if (order == null || !user.getString("id").equals(order.getString("userId")) || order.getIntValue("deleted") == 1) {
            throw new ApiException(1, "订单不存在");
        }
        for (int status : statuses) {
            if (order.getIntValue("userStatus") == status) {
                return order;
            }
        }
        throw new ApiException(1, refusal);
    }

    static void move(Req req, JSONObject order, int userStatus, String content) {
        order.put("userStatus", userStatus);
        log(req.state, order, content);
    }

    static Object cancel(Req req) throws ApiException {
        move(req, order(req, "id", "该订单不能取消", 0), 1, "订单已取消");
        return null;
    }

    /** A cancelled, closed, received or done order leaves the user's lists. */
    static Object delete(Req req) throws ApiException {
        order(req, "id", "该订单不能删除", 1, 2, 4, 5).put("deleted", 1);
        return null;
    }

    /** Receipt of a paid order on the way. */
    static Object confirm(Req req) throws ApiException {
        String refusal = "该订单不能确认收货";
        JSONObject order = order(req, "orderId", refusal, 3);
        if (order.getIntValue("businessStatus") < 3) {
            throw new ApiException(1, refusal);
        }
        order.put("finishTime", State.now());
        move(req, order, 4, "已确认收货");
        return null;
    }

    static Object refund(Req req) throws ApiException {
        JSONObject order = order(req, "orderId", "该订单不能申请退款", 3);
        order.put("isRefund", 1);
        order.put("refundReason", req.str("refundReason", ""));
        order.put("refundTime", State.now());
        move(req, order, 6, "已申请退款，原因：" + req.str("refundReason", ""));
        return null;
    }

    /** The order's scores (shop service, speed, courier) of a received order. */
    static Object rate(Req req) throws ApiException {
        JSONObject order = order(req, "orderId", "该订单不能评价", 4);
        order.put("serviceScore", req.integer("businessServiceScore", 5));
        order.put("fastScore", req.integer("fastScore", 5));
        order.put("courierScore", req.integer("courierServiceScore", 5));
        order.put("isOrderEvaluate", 1);
        return null;
    }

    /**
     * The review of a received order's item (productId: the item's id): a record of the reviews table under the
     * item's product, its photos (the file parts) stored as pictures under img/; the order is then done.
     */
    static Object review(Req req) throws ApiException {
        JSONObject order = order(req, "orderId", "该订单不能评价", 4);
        JSONObject item = null;
        for (Object o : order.getJSONArray("items")) {
            if (((JSONObject) o).getString("id").equals(req.str("productId"))) {
                item = (JSONObject) o;
            }
        }
        if (item == null) {
            throw new ApiException(1, "商品不存在");
        }
        List<String> images = new ArrayList<String>();
        for (byte[] file : req.files) {
            String name = req.state.newId() + ".jpg";
            req.state.uploads.put(name, file);
            images.add(req.baseUrl + "img/" + name);
        }
        JSONObject review = new JSONObject(true);
        review.put("productId", item.getString("businessProductId"));
        review.put("userId", order.getString("userId"));
        review.put("orderId", order.getString("id"));
        review.put("itemId", item.getString("id"));
        review.put("content", req.str("content", ""));
        review.put("freshScore", req.integer("freshScore", 5));
        review.put("images", String.join(",", images));
        review.put("createTime", State.now());
        req.state.insert(State.REVIEWS, review);
        item.put("isEvaluate", 1);
        move(req, order, 5, "评价完成，订单已完成");
        req.message = "评价成功";
        return null;
    }

    static List<JSONObject> entries(State state, String orderId) {
        return state.where(State.LOGISTICS, "orderId", orderId);
    }

    /** The user's order's logistics entries, oldest first; pages start at 0. */
    static Object logistics(Req req) throws ApiException {
        JSONObject user = req.user();
        JSONObject order = req.state.get(State.ORDERS, req.str("orderId"));
        if (order == null || !user.getString("id").equals(order.getString("userId"))) {
            throw new ApiException(1, "订单不存在");
        }
        return req.page(entries(req.state, order.getString("id")), 0);
    }

    /** The courier's traces of an order sent by express (courierWay 1): {Traces: [{AcceptTime, AcceptStation}], Reason when none}. */
    static Object traces(Req req) throws ApiException {
        JSONObject order = req.state.get(State.ORDERS, req.str("orderId"));
        if (order == null) {
            throw new ApiException(1, "订单不存在");
        }
        JSONArray traces = new JSONArray();
        for (JSONObject entry : entries(req.state, order.getString("id"))) {
            JSONObject trace = new JSONObject(true);
            trace.put("AcceptTime", entry.getString("createTime"));
            trace.put("AcceptStation", entry.getString("content"));
            traces.add(trace);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("Traces", traces);
        if (traces.isEmpty()) {
            reply.put("Reason", "暂无物流信息");
        }
        return reply;
    }
}
