// Stand-in backend of the app (not a real product's server): checkout (postage, full-cut, coupons, delivery slots),
// orders and their payment.
package freshserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An order (table orders) is one shop group of a checkout: {id, code, fatherId (shared by the orders of one
 * checkout when there are several, else ""), userId, businessId, businessName, businessLogo, shopType, cartType,
 * areaId, createTime, times, isToday, userStatus (0 unpaid, 3 paid; UserOrderApi has the others), businessStatus
 * (0, 1 once paid), payType, tradeNo, payTime, money (goods), courierFare, coin, couponId, couponValue,
 * activityValue, factMoney, remarks, addressId, name, mobile, address, isOrderEvaluate, courierWay, isRefund,
 * deleted, items: [{id, businessProductId, standardId, standardName, productName, thumb, number, factPrice,
 * platformPrice, isSpecial, description}]}. A user coupon (table userCoupons) is {id, userId, couponId, status
 * (0 unused, 1 used), orderId}.
 */
class OrderApi {
    static final Pattern FULL_CUT = Pattern.compile("满([0-9.]+)减([0-9.]+)");

    static void register(FreshServer server) {
        server.route("app/app/setting/times", OrderApi::times);
        server.route("app/app/setting/postagenew", OrderApi::postage);
        server.route("app/user/shopcart/actmoneynew", OrderApi::fullCuts);
        server.route("app/user/coupon/ordernew", OrderApi::coupons);
        server.route("app/user/order/savenew", OrderApi::submit);
        server.route("app/order/pay", OrderApi::pay);
        server.route("app/order/notify", OrderApi::notifyPaid);
    }

    static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    /** The checkout's shop groups: the JSON array body [{cartType, businessId, token, areaId, ids}]. */
    static JSONArray groups(Req req) throws ApiException {
        if (!(req.body instanceof JSONArray) || ((JSONArray) req.body).isEmpty()) {
            throw new ApiException(1, "参数错误");
        }
        return (JSONArray) req.body;
    }

    /** The user whose token the groups carry. */
    static JSONObject user(Req req, JSONArray groups) throws ApiException {
        return req.user(groups.getJSONObject(0).getString("token"));
    }

    /** The user's cart rows named by a group's ids, all of the group's shop and cart type. */
    static List<JSONObject> rows(Req req, JSONObject user, JSONObject group) throws ApiException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String id : group.getString("ids").split(",")) {
            JSONObject row = CartApi.rowOf(req, user, id.trim());
            JSONObject product = req.state.get(State.PRODUCTS, row.getString("productId"));
            if (!product.getString("businessId").equals(group.getString("businessId"))
                    || row.getIntValue("cartType") != group.getIntValue("cartType")) {
                throw new ApiException(1, "购物车商品已变化，请重新结算");
            }
            rows.add(row);
        }
        return rows;
    }

    static double goods(State state, List<JSONObject> rows) {
        double sum = 0;
        for (JSONObject row : rows) {
            sum += CartApi.price(state, row) * row.getIntValue("number");
        }
        return round(sum);
    }

    /** 1 when the shop is closed now (outside beginTime..endTime): delivery then costs postage whatever the amount. */
    static int isTimeout(JSONObject business) {
        LocalTime now = LocalTime.now();
        return now.isBefore(LocalTime.parse(business.getString("beginTime")))
                || now.isAfter(LocalTime.parse(business.getString("endTime"))) ? 1 : 0;
    }

    /**
     * Postage of a group: mail order (cartType 2) pays the shop's postage; area delivery is free from minMoney on,
     * unless the shop is closed.
     */
    static double courierFare(JSONObject business, int cartType, double goods) {
        double postage = business.getDoubleValue("postage");
        if (cartType == 2) {
            return postage;
        }
        return isTimeout(business) == 0 && goods >= business.getDoubleValue("minMoney") ? 0 : postage;
    }

    /** The largest cut of the shop's full reductions (promotions of activityType 1, "满39减5") the goods reach. */
    static double fullCut(State state, String businessId, double goods) {
        double cut = 0;
        for (JSONObject p : HomeApi.offers(state, businessId, 1)) {
            Matcher m = FULL_CUT.matcher(p.getString("content"));
            if (m.find() && goods >= Double.parseDouble(m.group(1))) {
                cut = Math.max(cut, Double.parseDouble(m.group(2)));
            }
        }
        return cut;
    }

    /** {systemTime, cscTimes{beginTime, endTime, offset}}: the delivery window of the settings. */
    static Object times(Req req) {
        JSONObject reply = new JSONObject(true);
        reply.put("systemTime", System.currentTimeMillis());
        reply.put("cscTimes", req.state.settings.getJSONObject("courierTime"));
        return reply;
    }

    /**
     * Parallel arrays, one entry per shop of the groups: postage[{postage, minMoney, status (0: free)}],
     * business[{id}], isTimeout[].
     */
    static Object postage(Req req) throws ApiException {
        JSONArray postage = new JSONArray(), business = new JSONArray(), isTimeout = new JSONArray();
        Set<String> seen = new HashSet<String>();
        for (Object o : groups(req)) {
            JSONObject b = req.state.get(State.BUSINESSES, ((JSONObject) o).getString("businessId"));
            if (b == null || !seen.add(b.getString("id"))) {
                continue;
            }
            JSONObject p = new JSONObject(true);
            p.put("postage", b.getDoubleValue("postage"));
            p.put("minMoney", b.getDoubleValue("minMoney"));
            p.put("status", b.getDoubleValue("postage") > 0 ? 1 : 0);
            postage.add(p);
            JSONObject id = new JSONObject();
            id.put("id", b.getString("id"));
            business.add(id);
            isTimeout.add(isTimeout(b));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("postage", postage);
        reply.put("business", business);
        reply.put("isTimeout", isTimeout);
        return reply;
    }

    /** {activityValue: [cut of each group]}. */
    static Object fullCuts(Req req) throws ApiException {
        JSONArray groups = groups(req);
        JSONObject user = user(req, groups);
        JSONArray values = new JSONArray();
        for (Object o : groups) {
            JSONObject group = (JSONObject) o;
            values.add(fullCut(req.state, group.getString("businessId"), goods(req.state, rows(req, user, group))));
        }
        JSONObject reply = new JSONObject();
        reply.put("activityValue", values);
        return reply;
    }

    /** The coupon, when it is valid now. */
    static JSONObject validCoupon(State state, String couponId) {
        JSONObject c = state.get(State.COUPONS, couponId);
        return c != null && c.getString("beginTime").compareTo(State.now()) <= 0 && PromoApi.valid(c) ? c : null;
    }

    /** [Coupons] the user holds unused and valid, of the groups' shops or of the platform (businessId ""). */
    static Object coupons(Req req) throws ApiException {
        JSONArray groups = groups(req);
        JSONObject user = user(req, groups);
        Set<String> shops = new HashSet<String>();
        for (Object o : groups) {
            shops.add(((JSONObject) o).getString("businessId"));
        }
        JSONArray list = new JSONArray();
        Set<String> seen = new HashSet<String>();
        for (JSONObject uc : req.state.where(State.USER_COUPONS, "userId", user.getString("id"))) {
            JSONObject c = validCoupon(req.state, uc.getString("couponId"));
            if (uc.getIntValue("status") == 0 && c != null && seen.add(c.getString("id"))
                    && (c.getString("businessId").isEmpty() || shops.contains(c.getString("businessId")))) {
                list.add(CatalogApi.row(req.state, c));
            }
        }
        return list;
    }

    /**
     * Makes one unpaid order per group from the user's cart rows, priced from the server's data (goods, postage,
     * full-cut, coins: at most orderCoinRatio % of the goods, 100 coins a yuan; a coupon of the shop or the platform
     * when that price is above its couponIf), takes the rows out of the cart, uses the coupons and coins:
     * {order: [Order], fatherId}.
     */
    static Object submit(Req req) throws ApiException {
        JSONArray groups = groups(req);
        JSONObject user = user(req, groups);
        JSONObject address = req.state.get(State.ADDRESSES, groups.getJSONObject(0).getString("addressId"));
        if (address == null || !user.getString("id").equals(address.getString("userId"))) {
            throw new ApiException(1, "请选择收货地址");
        }
        int ratio = req.state.settings.getIntValue("orderCoinRatio");
        int coins = 0;
        Set<String> couponsUsed = new HashSet<String>();
        List<JSONObject> orders = new ArrayList<JSONObject>();
        List<List<JSONObject>> rowsOfOrders = new ArrayList<List<JSONObject>>();
        List<JSONObject> userCoupons = new ArrayList<JSONObject>();
        for (Object o : groups) {
            JSONObject group = (JSONObject) o;
            List<JSONObject> rows = rows(req, user, group);
            JSONObject business = req.state.get(State.BUSINESSES, group.getString("businessId"));
            int cartType = group.getIntValue("cartType");
            if (cartType != 2) {
                // The stations' refusal (app/user/order/station) when none delivers to the address's area.
                CatalogApi.station(req.state, address.getString("areaId"));
            }
            double goods = goods(req.state, rows);
            int coin = group.getIntValue("coin");
            if (coin < 0 || coin > Math.round(goods * 100) * ratio / 100) {
                throw new ApiException(1, "鲜币最多抵扣商品金额的" + ratio + "%");
            }
            coins += coin;
            double activityValue = fullCut(req.state, business.getString("id"), goods);
            double courierFare = courierFare(business, cartType, goods);
            double couponValue = 0;
            String couponId = group.getString("couponId");
            if (couponId != null && !couponId.isEmpty()) {
                JSONObject userCoupon = req.state.find(State.USER_COUPONS, user, "couponId", couponId);
                JSONObject coupon = validCoupon(req.state, couponId);
                if (userCoupon == null || userCoupon.getIntValue("status") != 0 || coupon == null || !couponsUsed.add(couponId)) {
                    throw new ApiException(1, "优惠券不可用");
                }
                String shop = coupon.getString("businessId");
                if (!shop.isEmpty() && !shop.equals(business.getString("id"))
                        || goods - coin / 100.0 - activityValue + courierFare <= coupon.getDoubleValue("couponIf")) {
                    throw new ApiException(1, "未满足优惠券使用条件");
                }
                couponValue = coupon.getDoubleValue("value");
                userCoupons.add(userCoupon);
            } else {
                userCoupons.add(null);
            }
            double fact = goods - coin / 100.0 - couponValue - activityValue + courierFare;

            JSONObject order = new JSONObject(true);
            order.put("code", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + (1000 + req.state.list(State.ORDERS).size() + orders.size()));
            order.put("fatherId", "");
            order.put("userId", user.getString("id"));
            order.put("businessId", business.getString("id"));
            order.put("businessName", business.getString("name"));
            order.put("businessLogo", business.getString("logo"));
            order.put("shopType", business.getIntValue("shopType"));
            order.put("cartType", cartType);
            order.put("areaId", address.getString("areaId"));
            order.put("createTime", State.now());
            order.put("times", group.getString("times"));
            order.put("isToday", group.getIntValue("isToday"));
            order.put("userStatus", 0);
            order.put("businessStatus", 0);
            order.put("payType", 0);
            order.put("money", goods);
            order.put("courierFare", courierFare);
            order.put("coin", coin);
            order.put("couponId", couponId == null ? "" : couponId);
            order.put("couponValue", couponValue);
            order.put("activityValue", activityValue);
            order.put("factMoney", round(Math.max(fact, 0)));
            order.put("remarks", group.getString("remark") == null ? "" : group.getString("remark"));
            order.put("addressId", address.getString("id"));
            order.put("name", address.getString("name"));
            order.put("mobile", address.getString("mobile"));
            order.put("address", address.getString("poiAddr") + " " + address.getString("address"));
            order.put("isOrderEvaluate", 0);
            order.put("courierWay", 0);
            order.put("isRefund", 0);
            order.put("deleted", 0);
            JSONArray items = new JSONArray();
            for (JSONObject row : rows) {
                JSONObject product = req.state.get(State.PRODUCTS, row.getString("productId"));
                JSONObject standard = CartApi.standard(product, row.getString("standardId"));
                JSONObject item = new JSONObject(true);
                item.put("id", req.state.newId());
                item.put("businessProductId", product.getString("id"));
                item.put("standardId", standard.getString("id"));
                item.put("standardName", standard.getString("name"));
                item.put("productName", product.getString("name"));
                item.put("thumb", product.getString("thumb"));
                item.put("number", row.getIntValue("number"));
                item.put("factPrice", standard.getDoubleValue("factPrice"));
                item.put("platformPrice", product.getDoubleValue("platformPrice"));
                item.put("isSpecial", product.getIntValue("isSpecial"));
                item.put("description", product.getString("description"));
                items.add(item);
            }
            order.put("items", items);
            orders.add(order);
            rowsOfOrders.add(rows);
        }
        if (coins > user.getIntValue("coin")) {
            throw new ApiException(1, "鲜币不足");
        }
        String fatherId = orders.size() > 1 ? req.state.newId() : "";
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.get(i);
            order.put("fatherId", fatherId);
            req.state.insert(State.ORDERS, order);
            UserOrderApi.log(req.state, order, "订单已提交，等待支付");
            for (JSONObject row : rowsOfOrders.get(i)) {
                req.state.remove(State.CARTS, row.getString("id"));
            }
            if (userCoupons.get(i) != null) {
                userCoupons.get(i).put("status", 1);
                userCoupons.get(i).put("orderId", order.getString("id"));
            }
        }
        if (coins > 0) {
            MineApi.addCoins(req.state, user, -coins, "订单抵扣");
        }
        JSONObject reply = new JSONObject(true);
        reply.put("order", orders);
        reply.put("fatherId", fatherId);
        req.message = "下单成功";
        return reply;
    }

    /** The user's orders named by a father id, or by comma-joined order ids. */
    static List<JSONObject> ordersOf(Req req, JSONObject user, String orderId) throws ApiException {
        UserOrderApi.closeExpired(req.state);
        List<JSONObject> orders = req.state.where(State.ORDERS, "fatherId", orderId == null ? "" : orderId);
        if (orderId == null || orderId.isEmpty() || orders.isEmpty()) {
            orders = new ArrayList<JSONObject>();
            for (String id : String.valueOf(orderId).split(",")) {
                orders.add(req.state.get(State.ORDERS, id.trim()));
            }
        }
        for (JSONObject order : orders) {
            if (order == null || !user.getString("id").equals(order.getString("userId"))) {
                throw new ApiException(1, "订单不存在");
            }
        }
        return orders;
    }

    static double amount(List<JSONObject> orders) {
        double sum = 0;
        for (JSONObject order : orders) {
            sum += order.getDoubleValue("factMoney");
        }
        return round(sum);
    }

    /**
     * Starts a payment of unpaid orders (orderId: father id or order ids; payType 0 Alipay, 1 WeChat Pay): gives
     * them a trade number and answers what the pay SDK gets, payInfo (Alipay) or payParam (WeChat Pay), both
     * naming out_trade_no and total_amount. The payment service tells the server of the payment (notify).
     */
    static Object pay(Req req) throws ApiException {
        List<JSONObject> orders = ordersOf(req, req.user(), req.str("orderId"));
        for (JSONObject order : orders) {
            if (order.getIntValue("userStatus") != 0) {
                throw new ApiException(1, "订单已支付或已关闭");
            }
        }
        String tradeNo = req.state.newId();
        int payType = req.integer("payType", 0);
        for (JSONObject order : orders) {
            order.put("tradeNo", tradeNo);
            order.put("payType", payType);
        }
        String amount = String.format("%.2f", amount(orders));
        JSONObject reply = new JSONObject();
        if (payType == 1) {
            JSONObject param = new JSONObject(true);
            param.put("out_trade_no", tradeNo);
            param.put("total_amount", amount);
            param.put("noncestr", req.state.newId());
            param.put("timestamp", System.currentTimeMillis() / 1000);
            reply.put("payParam", param.toJSONString());
        } else {
            reply.put("payInfo", "out_trade_no=" + tradeNo + "&total_amount=" + amount
                    + "&subject=" + orders.get(0).getString("code"));
        }
        return reply;
    }

    /** The payment service's notice (out_trade_no, total_amount): the trade's unpaid orders become paid. */
    static Object notifyPaid(Req req) throws ApiException {
        List<JSONObject> orders = req.state.where(State.ORDERS, "tradeNo", req.str("out_trade_no", "-"));
        if (orders.isEmpty() || Math.abs(amount(orders) - req.dbl("total_amount", -1)) > 0.001) {
            throw new ApiException(1, "交易不存在或金额不符");
        }
        for (JSONObject order : orders) {
            if (order.getIntValue("userStatus") == 0) {
                order.put("userStatus", 3);
                order.put("businessStatus", 1);
                order.put("payTime", State.now());
                UserOrderApi.log(req.state, order, "订单已支付，等待商家接单");
            }
        }
        return null;
    }
}
