/*
 * Part of the backend stand-in (see BackendServer): the trade centre (/api/trade/...). Users post
 * buy requests for 益豆 at the day's price; a seller's 益豆 are held from the match on, the buyer
 * pays the seller outside the app before a deadline and uploads the voucher, and the seller's
 * confirmation hands the 益豆 to the buyer. A trade not paid in time is cancelled and the 益豆 go
 * back. The market prices and other users' buy requests come from seed.json.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.ok;

public class TradeApi {

    /** tradeStatus: 1 waiting for a seller, 2 waiting for the buyer's payment, 3 paid and waiting
     * for the seller, 4 done, 5 cancelled. */
    static final int OPEN = 1;
    static final int MATCHED = 2;
    static final int PAID = 3;
    static final int DONE = 4;
    static final int CANCELLED = 5;

    /** A buy request (tradeType 2, the only kind the app posts) and the trade it becomes. */
    static class Trade {
        String id;
        Store.User buyer;
        Store.User seller;
        int status = OPEN;
        double price;
        int quantity;
        double spill;
        String createTime;
        long deadline;
        String voucher = "";
        String payTime = "";
        String finishTime = "";
    }

    private final Store store;
    /** The day's prices and spill bounds (seed key "tradePrice"). */
    private final JsonObject market;
    /** Minutes a matched buyer has to pay. */
    public int payMinutes = Integer.getInteger("backend.payMinutes", 30);
    /** Every trade, newest first. */
    private final List<Trade> trades = new ArrayList<>();
    private int lastId;

    TradeApi(BackendServer server) {
        store = server.store;
        market = store.seed.getAsJsonObject("tradePrice");
        for (JsonElement element : store.seed.getAsJsonArray("buyRequests")) {
            JsonObject json = element.getAsJsonObject();
            Trade trade = new Trade();
            trade.id = String.valueOf(++lastId);
            trade.buyer = store.users.get(json.get("buyId").getAsString());
            trade.price = json.get("tradePrice").getAsDouble();
            trade.quantity = json.get("moneyNum").getAsInt();
            trade.spill = json.get("spillPrice").getAsDouble();
            trade.createTime = json.get("createTime").getAsString();
            trades.add(trade);
        }
        server.route("/api/trade/selectTradePrice", this::price);
        server.route("/api/trade/newSelectTradeList", this::tradeList);
        server.route("/api/trade/cancleMyTrade", this::cancel);
        server.route("/api/trade/matchTrade", this::match);
        server.route("/api/trade/pushTrade", this::push);
        server.route("/api/trade/newSelectMyTrade", this::myTrades);
        server.route("/api/trade/selectMyTrade", this::olderMyTrades);
        server.route("/api/trade/payMyTrade", this::pay);
        server.route("/api/trade/sureMyTrade", this::sure);
    }

    private double market(String name) {
        return market.get(name).getAsDouble();
    }

    private static double number(Request request, String name) {
        try {
            return Double.parseDouble(request.get(name));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String time(long epochMillis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Cancels the trades whose pay deadline has passed and gives the sellers their 益豆 back. */
    private void expire() {
        for (Trade trade : trades) {
            if (trade.status == MATCHED && trade.deadline < System.currentTimeMillis()) {
                trade.status = CANCELLED;
                trade.seller.addProfit(1, trade.quantity, "交易超时，退回益豆");
            }
        }
    }

    private static String serial(Trade trade) {
        return String.format("JY%08d", Integer.parseInt(trade.id));
    }

    private Trade find(Request request) {
        expire();
        for (Trade trade : trades) {
            if (trade.id.equals(request.get("id"))) {
                return trade;
            }
        }
        throw new BackendServer.Refusal(1, "交易不存在");
    }

    /** One page of the trades that pass, as the app's trade beans read them. */
    private Map<String, Object> rows(Request request, Predicate<Trade> filter) {
        expire();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Trade trade : trades) {
            if (filter.test(trade)) {
                rows.add(row(trade));
            }
        }
        return ok(Store.records(Store.page(rows, request)));
    }

    private Map<String, Object> row(Trade trade) {
        Store.User buyer = trade.buyer;
        Store.User seller = trade.seller;
        if (seller == null) {
            // no seller yet: empty seller fields
            seller = new Store.User();
            seller.id = "";
            seller.name = "";
            seller.phone = "";
        }
        // the buyer's record: finished trades and the share of matched ones that finished
        int finished = 0;
        int matched = 0;
        for (Trade other : trades) {
            if (other.seller != null && (other.buyer == buyer || other.seller == buyer)) {
                matched++;
                finished += other.status == DONE ? 1 : 0;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("tradeId", trade.id);
        row.put("tradeSerial", serial(trade));
        row.put("tradeStatus", trade.status);
        row.put("tradeType", 2);
        row.put("tradePrice", trade.price);
        row.put("moneyNum", trade.quantity);
        row.put("lockMoneyNum", trade.seller == null ? 0 : trade.quantity);
        row.put("spillPrice", trade.spill);
        row.put("createTime", trade.createTime);
        row.put("updateTime", trade.createTime);
        row.put("buyCreateTime", trade.createTime);
        row.put("buyId", buyer.id);
        row.put("buyName", buyer.name);
        row.put("buyHead", buyer.head);
        row.put("buyRealName", buyer.realName);
        row.put("buyPhone", buyer.phone);
        row.put("totalNum", finished);
        row.put("percentage", matched == 0 ? "" : finished * 100 / matched + "%");
        row.put("mallId", seller.id);
        row.put("mallName", seller.name);
        row.put("mallHead", seller.head);
        row.put("mallRealName", seller.realName);
        row.put("mallPhone", seller.phone);
        row.put("mallAliNum", seller.aliPayCodeAccount);
        row.put("aliPayCodeAccount", seller.aliPayCodeAccount);
        row.put("aliPayCodeUrl", seller.aliPayCodeUrl);
        // tradeMatchTime is the pay deadline ("请在…前打款"), tradeMatchLong the same in epoch ms
        row.put("tradeMatchTime", trade.seller == null ? "" : time(trade.deadline));
        row.put("tradeMatchLong", trade.deadline);
        row.put("tradePayTime", trade.payTime);
        row.put("tradeVoucher", trade.voucher);
        row.put("tradeFinishTime", trade.finishTime);
        row.put("delFlag", 0);
        row.put("version", 0);
        return row;
    }

    private Map<String, Object> price(Request request) {
        request.user();
        if (!store.marketOpen) {
            return fail(110, "当前休市，交易时间为每日 09:00-21:00");
        }
        int buyNum = 0;
        int finishNum = 0;
        for (Trade trade : trades) {
            buyNum += trade.status == OPEN ? trade.quantity : 0;
            finishNum += trade.status == DONE ? trade.quantity : 0;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (String name : new String[]{"chg", "minPrice", "maxPrice", "todayPrice", "minSpill", "maxSpill", "defaultSpill"}) {
            data.put(name, market(name));
        }
        data.put("buyNum", buyNum);
        data.put("finishNum", finishNum);
        return ok(data);
    }

    /** type 1: other users' open buy requests, searched by name or serial; 2: my own requests. */
    private Map<String, Object> tradeList(Request request) {
        Store.User user = request.user();
        String key = request.get("searchKey");
        if (request.getInt("type", 1) == 2) {
            return rows(request, t -> t.buyer == user && (t.status == OPEN || t.status == MATCHED));
        }
        return rows(request, t -> t.status == OPEN && t.buyer != user
                && (t.buyer.name.contains(key) || serial(t).contains(key)));
    }

    private Map<String, Object> cancel(Request request) {
        Store.User user = request.user();
        Trade trade = find(request);
        if (trade.buyer != user) {
            return fail(1, "交易不存在");
        }
        if (trade.status != OPEN) {
            return fail(1, "委托已匹配，不能撤销");
        }
        trade.status = CANCELLED;
        return fail(0, "委托已撤销");
    }

    /** The caller sells to a buy request: the 益豆 are held until the buyer has paid. */
    private Map<String, Object> match(Request request) {
        Store.User user = request.user();
        Trade trade = find(request);
        if (trade.status != OPEN) {
            return fail(1, "该求购已被匹配或撤销");
        }
        if (trade.buyer == user) {
            return fail(1, "不能出售给自己的求购");
        }
        if (!user.payPass.equals(request.get("payPass"))) {
            return fail(1, "交易密码错误");
        }
        if (user.useMoney < trade.quantity) {
            return fail(1, "益豆不足");
        }
        user.addProfit(1, -trade.quantity, "出售益豆");
        trade.seller = user;
        trade.status = MATCHED;
        trade.deadline = System.currentTimeMillis() + payMinutes * 60_000L;
        return fail(0, "下单成功");
    }

    private Map<String, Object> push(Request request) {
        Store.User user = request.user();
        double price = number(request, "tradePrice");
        double spill = number(request, "spillPrice");
        if (!(Math.abs(price - market("todayPrice")) < 1e-9)) {
            return fail(1, "价格已变动，请刷新后重试");
        }
        if (request.getInt("moneyNum", 0) <= 0) {
            return fail(1, "请输入求购数量");
        }
        // the app sends the spill with one decimal
        if (!(spill >= market("minSpill") - 1e-9 && spill <= market("maxSpill") + 1e-9)) {
            return fail(1, "溢价超出范围");
        }
        if (!user.payPass.equals(request.get("payPass"))) {
            return fail(1, "交易密码错误");
        }
        Trade trade = new Trade();
        trade.id = String.valueOf(++lastId);
        trade.buyer = user;
        trade.price = price;
        trade.quantity = request.getInt("moneyNum", 0);
        trade.spill = spill;
        trade.createTime = Store.now();
        trades.add(0, trade);
        return fail(0, "委托发布成功");
    }

    /** type 1: my trades waiting for payment or confirmation; 2: my cancelled ones. */
    private Map<String, Object> myTrades(Request request) {
        Store.User user = request.user();
        boolean cancelled = request.getInt("type", 1) == 2;
        return rows(request, t -> (t.buyer == user || t.seller == user)
                && (cancelled ? t.status == CANCELLED : t.status == MATCHED || t.status == PAID));
    }

    /** The older screen: 2 my open buy requests, 1 my open sell offers (none), 3 in progress, 4 done. */
    private Map<String, Object> olderMyTrades(Request request) {
        Store.User user = request.user();
        int type = request.getInt("type", 2);
        return rows(request, t -> (t.buyer == user || t.seller == user)
                && (type == 2 && t.status == OPEN || type == 3 && (t.status == MATCHED || t.status == PAID)
                || type == 4 && t.status == DONE));
    }

    private Map<String, Object> pay(Request request) {
        Store.User user = request.user();
        Trade trade = find(request);
        if (trade.buyer != user || trade.status != MATCHED) {
            return fail(1, trade.status == CANCELLED ? "交易已取消" : "该交易不在待付款状态");
        }
        if (request.get("voucherImage").isEmpty()) {
            return fail(1, "请上传交易凭证");
        }
        trade.voucher = request.get("voucherImage");
        trade.payTime = Store.now();
        trade.status = PAID;
        return fail(0, "上传交易凭证成功");
    }

    private Map<String, Object> sure(Request request) {
        Store.User user = request.user();
        Trade trade = find(request);
        if (trade.seller != user || trade.status != PAID) {
            return fail(1, "该交易不在待确认状态");
        }
        trade.status = DONE;
        trade.finishTime = Store.now();
        trade.buyer.addProfit(1, trade.quantity, "购买益豆");
        return fail(0, "交易完成");
    }
}
