/*
 * Part of the backend stand-in (see BackendServer): the Home tab and its content screens: banners,
 * notices, level data and the daily sign-in, the daily question, task tickets and income records.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.ok;

public class HomeApi {

    private final Store store;
    /** Tickets users exchanged, newest first, in the app's TicketBean shape; in use until endTime. */
    public final List<JsonObject> tickets = new ArrayList<>();
    /** userId/day/questionId of each question answered. */
    private final Set<String> answered = new HashSet<>();

    HomeApi(BackendServer server) {
        store = server.store;
        // the images the seed names, served under /files/ by those names
        for (String key : new String[]{"banners", "notices"}) {
            for (JsonElement element : store.seed.getAsJsonArray(key)) {
                String image = text(element.getAsJsonObject(), key.equals("banners") ? "bannerImage" : "noticeImage");
                if (!image.isEmpty()) {
                    store.files.putIfAbsent(image, Store.picture(image, 300, 120));
                }
            }
        }
        // what selectAppVersion's versionUrl names: not a package signed like the app, so never installed
        store.files.put("app.apk", "stand-in update file, not a signed package\n".repeat(200).getBytes(StandardCharsets.UTF_8));
        server.route("/api/common/getBanner", this::banners);
        server.route("/api/common/selectNotice", this::notices);
        server.route("/api/customer/selectLevelData", this::levelData);
        server.route("/api/customer/customerSign", this::sign);
        server.route("/api/customer/selectQuestion", this::question);
        server.route("/api/customer/pushAnswer", this::answer);
        server.route("/api/customer/selectTask", this::tasks);
        server.route("/api/customer/pushTask", this::pushTask);
        server.route("/api/customer/selectCustomerTask", this::customerTasks);
        server.route("/api/customer/selectProfit", this::profits);
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) ? json.get(name).getAsString() : "";
    }

    /** A seeded image name as the URL it is served at. */
    private String imageUrl(String name) {
        return name.isEmpty() ? "" : store.baseUrl + "/files/" + name;
    }

    /** An amount as the app shows it: at most two decimals, no trailing zeros. */
    static String amount(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private Map<String, Object> banners(Request request) {
        request.user();
        int type = request.getInt("type", 0);
        List<Map<String, Object>> banners = new ArrayList<>();
        for (JsonElement element : store.seed.getAsJsonArray("banners")) {
            JsonObject json = element.getAsJsonObject();
            if (json.get("bannerType").getAsInt() == type) {
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("bannerUrl", text(json, "bannerUrl"));
                banner.put("bannerSort", json.get("bannerSort").getAsInt());
                banner.put("bannerType", type);
                banner.put("bannerImage", imageUrl(text(json, "bannerImage")));
                banners.add(banner);
            }
        }
        banners.sort(Comparator.comparingInt(banner -> (int) banner.get("bannerSort")));
        return ok(banners);
    }

    /** Notices of one type, in seed order (newest first), under data.list. No token is sent. */
    private Map<String, Object> notices(Request request) {
        int type = request.getInt("type", 0);
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement element : store.seed.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject().deepCopy();
            if (notice.get("noticeType").getAsInt() == type) {
                notice.addProperty("noticeImage", imageUrl(text(notice, "noticeImage")));
                notices.add(notice);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", Store.page(notices, request));
        return ok(data);
    }

    private List<JsonObject> ticketsOf(Store.User user, boolean inUse) {
        List<JsonObject> list = new ArrayList<>();
        String now = Store.now();
        for (JsonObject ticket : tickets) {
            if (text(ticket, "customerId").equals(user.id) && (text(ticket, "endTime").compareTo(now) > 0) == inUse) {
                ticket.addProperty("taskStatus", inUse ? 1 : 0);
                list.add(ticket);
            }
        }
        return list;
    }

    private Map<String, Object> levelData(Request request) {
        Store.User user = request.user();
        int steps = 0;
        for (JsonObject ticket : ticketsOf(user, true)) {
            steps += ticket.get("stepNum").getAsInt();
        }
        double todayProfit = 0;
        for (Map<String, Object> profit : user.profits) {
            double num = (double) profit.get("profitNum");
            if ((int) profit.get("profitType") == 1 && num > 0 && ((String) profit.get("createTime")).startsWith(Store.today())) {
                todayProfit += num;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("useMoney", user.useMoney);
        data.put("useDedicate", user.useDedicate);
        data.put("activeNum", user.activeNum);
        data.put("levelName", Store.levelName(user));
        data.put("taskNum", steps);
        data.put("flagSign", Store.today().equals(user.lastSignDay) ? 1 : 0);
        data.put("todayProfit", amount(todayProfit));
        data.put("levelDedicate", amount(Store.levelGap(user)));
        return ok(data);
    }

    /** Once a day: one active point, and each ticket in use yields its day's share of 益豆. */
    private Map<String, Object> sign(Request request) {
        Store.User user = request.user();
        if (Store.today().equals(user.lastSignDay)) {
            return fail(1, "今日已签到，请明天再来");
        }
        user.lastSignDay = Store.today();
        user.addProfit(4, 1, "每日签到");
        for (JsonObject ticket : ticketsOf(user, true)) {
            double yield = Double.parseDouble(amount(ticket.get("rewardNum").getAsDouble() / ticket.get("taskPeriod").getAsInt()));
            user.addProfit(1, yield, "任务券产出：" + text(ticket, "taskName"));
            ticket.addProperty("haveProfit", amount(ticket.get("haveProfit").getAsDouble() + yield));
        }
        return fail(0, "签到成功");
    }

    private Map<String, Object> question(Request request) {
        Store.User user = request.user();
        for (JsonElement element : store.seed.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            if (!answered.contains(user.id + "/" + Store.today() + "/" + text(question, "questionId"))) {
                return ok(question);
            }
        }
        return fail(1, "今日题目已全部答完，请明天再来");
    }

    /** Right → 0, wrong → 1; each question answers once a day. */
    private Map<String, Object> answer(Request request) {
        Store.User user = request.user();
        for (JsonElement element : store.seed.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            if (text(question, "questionId").equals(request.get("questionId"))) {
                if (!answered.add(user.id + "/" + Store.today() + "/" + request.get("questionId"))) {
                    return fail(3, "该题今日已回答");
                }
                return text(question, "answerRight").equalsIgnoreCase(request.get("answer"))
                        ? fail(0, "回答正确") : fail(1, "回答错误");
            }
        }
        return fail(3, "题目不存在");
    }

    private Map<String, Object> tasks(Request request) {
        request.user();
        return ok(store.seed.getAsJsonArray("tasks"));
    }

    /**
     * Costs taskMoney 益豆, up to taskHaveNum of a kind in use at once; the spend counts as
     * contribution, the ticket's activeNum as active value.
     */
    private Map<String, Object> pushTask(Request request) {
        Store.User user = request.user();
        JsonObject task = null;
        for (JsonElement element : store.seed.getAsJsonArray("tasks")) {
            if (text(element.getAsJsonObject(), "taskId").equals(request.get("taskId"))) {
                task = element.getAsJsonObject();
            }
        }
        if (task == null) {
            return fail(1, "任务券不存在");
        }
        if (task.get("taskNum").getAsInt() == 1) {
            return fail(1, "该任务券为实名认证赠送，不能兑换");
        }
        int held = 0;
        for (JsonObject ticket : ticketsOf(user, true)) {
            held += text(ticket, "taskId").equals(text(task, "taskId")) ? 1 : 0;
        }
        if (held >= task.get("taskHaveNum").getAsInt()) {
            return fail(1, "已达到该任务券的最高兑换上限");
        }
        double cost = task.get("taskMoney").getAsDouble();
        if (user.useMoney < cost) {
            return fail(1, "益豆不足");
        }
        user.addProfit(1, -cost, "兑换任务券：" + text(task, "taskName"));
        user.addProfit(3, cost, "兑换任务券：" + text(task, "taskName"));
        user.addProfit(4, task.get("activeNum").getAsDouble(), "兑换任务券：" + text(task, "taskName"));
        JsonObject ticket = task.deepCopy();
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        ticket.addProperty("recordId", String.valueOf(tickets.size() + 1));
        ticket.addProperty("customerId", user.id);
        ticket.addProperty("startTime", now.format(format));
        ticket.addProperty("endTime", now.plusDays(task.get("taskPeriod").getAsInt()).format(format));
        ticket.addProperty("createTime", now.format(format));
        ticket.addProperty("haveProfit", "0");
        tickets.add(0, ticket);
        return fail(0, "兑换成功");
    }

    /** type 1: the user's tickets in use, 0: expired ones; paged under data.records. */
    private Map<String, Object> customerTasks(Request request) {
        Store.User user = request.user();
        return ok(Store.records(Store.page(ticketsOf(user, request.getInt("type", 1) == 1), request)));
    }

    private Map<String, Object> profits(Request request) {
        Store.User user = request.user();
        int type = request.getInt("type", 0);
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = 0; i < user.profits.size(); i++) {
            Map<String, Object> profit = user.profits.get(i);
            if ((int) profit.get("profitType") == type) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("profitId", user.id + "-" + (user.profits.size() - i));
                record.put("customerId", user.id);
                record.put("profitNum", amount((double) profit.get("profitNum")));
                record.put("profitRemark", profit.get("remark"));
                record.put("profitType", type);
                record.put("profitStatus", 1);
                record.put("createTime", profit.get("createTime"));
                records.add(record);
            }
        }
        return ok(Store.records(Store.page(records, request)));
    }
}
