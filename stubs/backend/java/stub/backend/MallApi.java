/*
 * Part of the backend stand-in (see BackendServer): the mall (/api/mall/...: categories and goods
 * from seed.json), shipping addresses (/api/customer/...Address) and mall orders (/api/order/...).
 * Orders placed here are paid in 益豆 at once and shipping is the shop's work, outside the app; the
 * seed gives the seeded user an unpaid and a shipped order.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.ok;

public class MallApi {

    /** orderStatus: 1 unpaid, 2 paid and waiting for shipping, 3 shipped, 4 done, 5 cancelled. */
    public static final int PAID = 2;
    public static final int CANCELLED = 5;

    private final Store store;
    /** Every user's addresses, each carrying its customerId. */
    public final List<Map<String, Object>> addresses = new ArrayList<>();
    /** Every user's orders, newest first. */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    private int lastId;

    MallApi(BackendServer server) {
        store = server.store;
        // each good's picture, served under /files/ by the name the seed gives it
        for (JsonElement good : store.seed.getAsJsonArray("goods")) {
            String image = good.getAsJsonObject().get("productImg").getAsString();
            store.files.put(image, Store.picture(image, 120, 120));
        }
        // the seeded orders, in the fields createOrder makes but the picture, whose URL is known once started
        for (JsonElement element : store.seed.getAsJsonArray("orders")) {
            Map<String, Object> order = new LinkedHashMap<>();
            for (var field : element.getAsJsonObject().entrySet()) {
                var value = field.getValue().getAsJsonPrimitive();
                order.put(field.getKey(), value.isNumber() ? value.getAsInt() : value.getAsString());
            }
            orders.add(order);
        }
        server.route("/api/mall/seletClassify", this::classifies);
        server.route("/api/mall/seletIndex", this::hotGoods);
        server.route("/api/mall/selectProductList", this::goods);
        server.route("/api/mall/selectProductInfo", this::good);
        server.route("/api/customer/selectAddress", this::addressList);
        server.route("/api/customer/createAddress", this::saveAddress);
        server.route("/api/customer/deleteAddress", this::deleteAddress);
        server.route("/api/order/createFastOrder", this::createOrder);
        server.route("/api/order/selectOrderList", this::orderList);
        server.route("/api/order/cancleOrder", this::cancelOrder);
    }

    /** The seeded goods, each with its picture's URL. */
    private List<JsonObject> allGoods() {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : store.seed.getAsJsonArray("goods")) {
            JsonObject good = element.getAsJsonObject().deepCopy();
            good.addProperty("productImg", store.baseUrl + "/files/" + good.get("productImg").getAsString());
            goods.add(good);
        }
        return goods;
    }

    private JsonObject findGood(String productId) {
        for (JsonObject good : allGoods()) {
            if (good.get("productId").getAsString().equals(productId)) {
                return good;
            }
        }
        return null;
    }

    private Map<String, Object> classifies(Request request) {
        request.user();
        return ok(store.seed.getAsJsonArray("classifies"));
    }

    /** The hot goods: the best sellers. */
    private Map<String, Object> hotGoods(Request request) {
        request.user();
        List<JsonObject> goods = allGoods();
        goods.sort(Comparator.comparingInt((JsonObject good) -> good.get("productSale").getAsInt()).reversed());
        return ok(goods.subList(0, Math.min(4, goods.size())));
    }

    private Map<String, Object> goods(Request request) {
        request.user();
        String classifyId = request.get("classifyId");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject good : allGoods()) {
            if (classifyId.isEmpty() || good.get("classifyId").getAsString().equals(classifyId)) {
                goods.add(good);
            }
        }
        return ok(Store.records(Store.page(goods, request)));
    }

    private Map<String, Object> good(Request request) {
        request.user();
        JsonObject good = findGood(request.get("id"));
        return good == null ? fail(1, "商品不存在") : ok(good);
    }

    private Map<String, Object> findAddress(Store.User user, String addressId) {
        for (Map<String, Object> address : addresses) {
            if (address.get("customerId").equals(user.id) && address.get("addressId").equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    /** The user's addresses, the default one first. */
    private Map<String, Object> addressList(Request request) {
        Store.User user = request.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> address : addresses) {
            if (address.get("customerId").equals(user.id)) {
                list.add(address);
            }
        }
        list.sort(Comparator.comparingInt(address -> -(int) address.get("addressFlag")));
        return ok(list);
    }

    /** An empty addressId adds an address, another edits that one; one default address a user. */
    private Map<String, Object> saveAddress(Request request) {
        Store.User user = request.user();
        Map<String, Object> address;
        if (request.get("addressId").isEmpty()) {
            address = new LinkedHashMap<>();
            address.put("addressId", String.valueOf(++lastId));
            address.put("customerId", user.id);
            address.put("createTime", Store.now());
            address.put("version", 0);
            address.put("delFlag", 0);
            addresses.add(address);
        } else {
            address = findAddress(user, request.get("addressId"));
            if (address == null) {
                return fail(1, "地址不存在");
            }
        }
        int flag = request.getInt("addressFlag", 0);
        if (flag == 1) {
            for (Map<String, Object> other : addresses) {
                if (other.get("customerId").equals(user.id)) {
                    other.put("addressFlag", 0);
                }
            }
        }
        address.put("addressName", request.get("addressName"));
        address.put("addressPhone", request.get("addressPhone"));
        address.put("addressArea", request.get("addressArea"));
        address.put("addressInfo", request.get("addressInfo"));
        address.put("addressFlag", flag);
        return fail(0, "保存成功");
    }

    private Map<String, Object> deleteAddress(Request request) {
        Map<String, Object> address = findAddress(request.user(), request.get("id"));
        if (address == null) {
            return fail(1, "地址不存在");
        }
        addresses.remove(address);
        return fail(0, "删除成功");
    }

    /** Pays for the good in 益豆 at once: the order waits for shipping. */
    private Map<String, Object> createOrder(Request request) {
        Store.User user = request.user();
        JsonObject good = findGood(request.get("productId"));
        Map<String, Object> address = findAddress(user, request.get("addressId"));
        int count = request.getInt("productNum", 1);
        if (good == null) {
            return fail(1, "商品不存在");
        }
        if (address == null) {
            return fail(1, "收货地址不存在");
        }
        if (!user.payPass.equals(request.get("payPass"))) {
            return fail(1, "交易密码错误");
        }
        double total = good.get("productPrice").getAsDouble() * count;
        if (user.useMoney < total) {
            return fail(1, "益豆不足");
        }
        user.addProfit(1, -total, "购买商品：" + good.get("productName").getAsString());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", String.valueOf(++lastId));
        order.put("orderNumber", "M" + System.currentTimeMillis() + lastId);
        order.put("customerId", user.id);
        order.put("customerName", user.name);
        order.put("customerPhone", user.phone);
        order.put("customerHead", user.head);
        order.put("productId", good.get("productId").getAsString());
        order.put("productName", good.get("productName").getAsString());
        order.put("productImg", good.get("productImg").getAsString());
        order.put("shopId", good.get("shopId").getAsString());
        order.put("shopName", good.get("shopName").getAsString());
        order.put("orderPrice", good.get("productPrice").getAsString());
        order.put("orderNum", String.valueOf(count));
        order.put("addressName", address.get("addressName"));
        order.put("addressPhone", address.get("addressPhone"));
        order.put("addressInfo", address.get("addressArea") + " " + address.get("addressInfo"));
        order.put("createTime", Store.now());
        order.put("orderPayTime", Store.now());
        order.put("orderStatus", PAID);
        order.put("logisticsCode", "");
        order.put("logisticsName", "");
        order.put("logisticsNum", "");
        order.put("logisticsTime", "");
        order.put("version", 0);
        order.put("delFlag", 0);
        orders.add(0, order);
        return fail(0, "下单成功");
    }

    /** type 0 all, else the orders of that orderStatus (1 unpaid ... 4 done). */
    private Map<String, Object> orderList(Request request) {
        Store.User user = request.user();
        int type = request.getInt("type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            if (order.get("customerId").equals(user.id) && (type == 0 || order.get("orderStatus").equals(type))) {
                // a seeded order's picture: its good's
                order.computeIfAbsent("productImg", key -> findGood((String) order.get("productId")).get("productImg").getAsString());
                list.add(order);
            }
        }
        return ok(Store.records(Store.page(list, request)));
    }

    /** A paid order not yet shipped is cancelled and its 益豆 refunded. */
    private Map<String, Object> cancelOrder(Request request) {
        Store.User user = request.user();
        for (Map<String, Object> order : orders) {
            if (order.get("customerId").equals(user.id) && order.get("orderId").equals(request.get("id"))) {
                if (!order.get("orderStatus").equals(PAID)) {
                    return fail(1, "该订单不能取消");
                }
                order.put("orderStatus", CANCELLED);
                user.addProfit(1, Double.parseDouble((String) order.get("orderPrice"))
                        * Integer.parseInt((String) order.get("orderNum")), "取消订单退款");
                return fail(0, "订单已取消");
            }
        }
        return fail(1, "订单不存在");
    }
}
