/*
 * Part of the backend stand-in (see BackendServer): the user centre (/api/customer/... for the
 * user's own data, feedback, verification, team), the avatar and password changes the app sends
 * under /api/common/, selectPayCodeUrl and /api/wx/login.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.ok;

public class CustomerApi {

    static final int SMS_LOGIN_PASS = 3;
    static final int SMS_PAY_PASS = 4;
    /** The fee answer of getFaceRecognitionToken and the refusal getFaceRecognitionMessage shows in a dialog. */
    static final int CODE_PAY = 22;
    static final int CODE_FACE_REFUSED = 24;
    /** The app's own default WeChat app id (Hawk.getWXAppId), named in the pay order. */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private final BackendServer server;
    private final Store store;
    /** What users sent through pushFeedback: types 1-4 from feedback, 5 a trade complaint. */
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** user id → the verify token last issued for a face scan, taken by getFaceRecognitionMessage. */
    private final Map<String, String> verifyTokens = new HashMap<>();

    CustomerApi(BackendServer server) {
        this.server = server;
        store = server.store;
        server.route("/api/customer/pushFeedback", this::feedback);
        server.route("/api/customer/selectCustomerInfo", this::info);
        server.route("/api/common/modifyCustomerHead", this::modifyHead);
        server.route("/api/customer/createCustomerAuth", this::realName);
        server.route("/api/customer/customerAuth", this::payVerified);
        server.route("/api/customer/createPayCodeUrl", this::createPayCode);
        server.route("/api/trade/selectPayCodeUrl", this::payCode);
        server.route("/api/customer/getFaceRecognitionToken", this::faceToken);
        server.route("/api/customer/getFaceRecognitionMessage", this::faceMessage);
        server.route("/api/wx/login", this::bindWeChat);
        server.route("/api/customer/selectIdentity", this::identity);
        server.route("/api/customer/selectTeamCount", this::teamCount);
        server.route("/api/customer/selectTeamList", this::teamList);
        server.route("/api/customer/selectInvite", this::invite);
        server.route("/api/common/modifyLoginPass", this::modifyLoginPass);
        server.route("/api/common/modifyPayPass", this::modifyPayPass);
    }

    private Map<String, Object> feedback(Request request) {
        Store.User user = request.user();
        if (request.get("feedbackContext").isEmpty()) {
            return fail(1, "请输入反馈内容");
        }
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("customerId", user.id);
        feedback.put("feedbackType", request.getInt("feedbackType", 0));
        feedback.put("feedbackContext", request.get("feedbackContext"));
        feedback.put("sourceId", request.get("sourceId"));
        feedback.put("createTime", Store.now());
        feedbacks.add(feedback);
        return fail(0, "提交成功");
    }

    private Map<String, Object> info(Request request) {
        Store.User user = request.user();
        Store.User referee = store.users.get(user.refereeId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customerId", user.id);
        data.put("customerName", user.name);
        data.put("customerPhone", user.phone);
        data.put("customerHead", user.head);
        data.put("levelName", Store.levelName(user));
        data.put("levelDedicate", HomeApi.amount(Store.levelGap(user)));
        data.put("useMoney", HomeApi.amount(user.useMoney));
        data.put("useDedicate", HomeApi.amount(user.useDedicate));
        data.put("activeNum", HomeApi.amount(user.activeNum));
        data.put("flagAuth", user.flagAuth);
        data.put("realName", user.realName);
        data.put("cardNum", user.cardNum);
        data.put("aliPayCodeAccount", user.aliPayCodeAccount);
        data.put("aliPayCodeUrl", user.aliPayCodeUrl);
        data.put("openid", user.openid);
        data.put("faceImageUrl", user.faceImageUrl);
        data.put("inviteCode", user.inviteCode);
        data.put("refereeId", user.refereeId);
        data.put("refereePhone", referee == null ? "" : referee.phone);
        data.put("coinAddress", "");
        return ok(data);
    }

    private Map<String, Object> modifyHead(Request request) {
        Store.User user = request.user();
        if (request.get("hearImage").isEmpty()) {
            return fail(1, "请上传头像");
        }
        user.head = request.get("hearImage");
        return fail(0, "头像修改成功");
    }

    /** The refusal of a real name and ID number, or null when they will do. */
    private static String checkRealName(String realName, String cardNum) {
        if (realName.isEmpty()) {
            return "请输入真实姓名";
        }
        return cardNum.matches("\\d{17}[\\dXx]") ? null : "身份证号码格式不正确";
    }

    private Map<String, Object> realName(Request request) {
        Store.User user = request.user();
        String refusal = checkRealName(request.get("realName"), request.get("cardNum"));
        if (refusal != null) {
            return fail(1, refusal);
        }
        user.realName = request.get("realName");
        user.cardNum = request.get("cardNum");
        return fail(0, "提交成功");
    }

    /** The older real-name form: name, ID number and Alipay account (the region is not kept). */
    private Map<String, Object> payVerified(Request request) {
        Store.User user = request.user();
        String refusal = checkRealName(request.get("realName"), request.get("cardNum"));
        if (refusal == null && request.get("alinum").isEmpty()) {
            refusal = "请输入支付宝账号";
        }
        if (refusal != null) {
            return fail(1, refusal);
        }
        user.realName = request.get("realName");
        user.cardNum = request.get("cardNum");
        user.aliPayCodeAccount = request.get("alinum");
        return fail(0, "实名认证完成");
    }

    /** The Alipay receiving account and its QR image (type 1, the only one the app sends). */
    private Map<String, Object> createPayCode(Request request) {
        Store.User user = request.user();
        if (request.get("url").isEmpty()) {
            return fail(1, "请上传支付宝收款码");
        }
        if (request.get("account").isEmpty()) {
            return fail(1, "请输入支付宝账户");
        }
        user.aliPayCodeAccount = request.get("account");
        user.aliPayCodeUrl = request.get("url");
        return fail(0, "支付方式设置成功");
    }

    /** No screen asks for it; answers the caller's receiving account. */
    private Map<String, Object> payCode(Request request) {
        Store.User user = request.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("aliPayCodeAccount", user.aliPayCodeAccount);
        data.put("aliPayCodeUrl", user.aliPayCodeUrl);
        return ok(data);
    }

    /**
     * A verify token for the face scan once the real name is in and the fee is paid; until then
     * code 22 with the WeChat Pay order for the fee, in the shape the app's PayBean reads.
     */
    private Map<String, Object> faceToken(Request request) {
        Store.User user = request.user();
        if (user.realName.isEmpty()) {
            return fail(1, "请先完成实名认证");
        }
        if (!user.facePaid) {
            String id = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("return_code", "SUCCESS");
            order.put("return_msg", "OK");
            order.put("result_code", "SUCCESS");
            order.put("trade_type", "APP");
            order.put("appid", WX_APP_ID);
            order.put("mch_id", "stand-in");
            order.put("prepay_id", "wx" + id);
            order.put("package", "Sign=WXPay");
            order.put("nonce_str", id.substring(0, 16));
            order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.put("sign", id.substring(16).toUpperCase());
            Map<String, Object> reply = fail(CODE_PAY, "请先支付人脸认证费用");
            reply.put("data", order);
            return reply;
        }
        String token = UUID.randomUUID().toString();
        verifyTokens.put(user.id, token);
        return ok(token);
    }

    /**
     * The result of the scan made with the last verify token (the face service here passes every
     * token it is given). Code 24 refuses a face whose ID number another account verified.
     */
    private Map<String, Object> faceMessage(Request request) {
        Store.User user = request.user();
        if (!user.facePaid) {
            return fail(1, "请先支付人脸认证费用");
        }
        String token = verifyTokens.remove(user.id);
        if (token == null) {
            return fail(1, "请先完成刷脸认证");
        }
        for (Store.User other : store.users.values()) {
            if (other != user && other.flagAuth == 1 && other.cardNum.equalsIgnoreCase(user.cardNum)) {
                return fail(CODE_FACE_REFUSED, "该身份证已在其他账号完成认证，不能重复认证");
            }
        }
        // no face is scanned here: an empty image stands for it
        user.faceImageUrl = store.putFile("face-" + token + ".jpg", new byte[0]);
        updateAuth(user);
        return fail(0, "人脸认证成功");
    }

    /** Binds the WeChat account the auth code stands for; its openid is made from the code. */
    private Map<String, Object> bindWeChat(Request request) {
        Store.User user = request.user();
        if (request.get("code").isEmpty()) {
            return fail(1, "微信授权失败");
        }
        user.openid = "wx-" + request.get("code");
        updateAuth(user);
        return fail(0, "微信绑定成功");
    }

    /** Verified (flagAuth 1) once both the face and WeChat are. */
    private static void updateAuth(Store.User user) {
        user.flagAuth = !user.faceImageUrl.isEmpty() && !user.openid.isEmpty() ? 1 : 0;
    }

    private Map<String, Object> identity(Request request) {
        Store.User user = request.user();
        int clubOwner = 0;
        for (ClubApi.Club club : server.club.clubs) {
            clubOwner = club.ownerId.equals(user.id) ? 1 : clubOwner;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("flagClub", clubOwner);
        data.put("flagDresser", user.flagDresser);
        data.put("flagPartner", user.flagPartner);
        data.put("partnerArea", user.partnerArea);
        data.put("flagBusiness", user.flagBusiness);
        return ok(data);
    }

    /** The users the given one referred. */
    private List<Store.User> members(Store.User user) {
        List<Store.User> members = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            if (other.refereeId.equals(user.id)) {
                members.add(other);
            }
        }
        return members;
    }

    /** The whole team under a user: the members, theirs, and so on down. */
    private List<Store.User> team(Store.User user) {
        List<Store.User> team = new ArrayList<>();
        for (Store.User member : members(user)) {
            team.add(member);
            team.addAll(team(member));
        }
        return team;
    }

    private static double active(List<Store.User> users) {
        double sum = 0;
        for (Store.User user : users) {
            sum += user.activeNum;
        }
        return sum;
    }

    /** The team's active value, split into the biggest branch (maxRegion) and the rest (minRegion). */
    private Map<String, Object> teamCount(Request request) {
        Store.User user = request.user();
        List<Store.User> team = team(user);
        double biggest = 0;
        for (Store.User member : members(user)) {
            biggest = Math.max(biggest, member.activeNum + active(team(member)));
        }
        Store.User referee = store.users.get(user.refereeId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("teamNum", team.size());
        data.put("teamActive", active(team));
        data.put("maxRegion", biggest);
        data.put("minRegion", active(team) - biggest);
        data.put("refereeInviteCode", referee == null ? "" : referee.inviteCode);
        data.put("refereeHead", referee == null ? "" : referee.head);
        return ok(data);
    }

    /** The members the user referred; status 0 all, 1 verified, 2 not verified. */
    private Map<String, Object> teamList(Request request) {
        Store.User user = request.user();
        int status = request.getInt("status", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User member : members(user)) {
            if (status == 0 || (status == 1) == (member.flagAuth == 1)) {
                List<Store.User> team = team(member);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("customerId", member.id);
                row.put("activeNum", member.activeNum);
                row.put("teamActive", active(team));
                row.put("teamNum", team.size());
                row.put("customerHead", member.head);
                row.put("flagAuth", member.flagAuth);
                rows.add(row);
            }
        }
        return ok(Store.records(Store.page(rows, request)));
    }

    /** The invite code; the shared link is the app download carrying the code. */
    private Map<String, Object> invite(Request request) {
        Store.User user = request.user();
        String download = store.baseUrl + "/files/app.apk";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("inviteCode", user.inviteCode);
        data.put("shareUrl", download + "?inviteCode=" + user.inviteCode);
        data.put("downloadUrl", download);
        return ok(data);
    }

    private Map<String, Object> modifyLoginPass(Request request) {
        Store.User user = request.user();
        // the old password first: a wrong one leaves the SMS code unused
        if (!user.pass.equals(request.get("oldPass"))) {
            return fail(1, "原登录密码错误");
        }
        if (request.get("newPass").isEmpty()) {
            return fail(1, "请输入新的登录密码");
        }
        if (!server.common.checkSms(user.phone, SMS_LOGIN_PASS, request.get("code"))) {
            return fail(1, "短信验证码错误");
        }
        user.pass = request.get("newPass");
        return fail(0, "修改成功");
    }

    private Map<String, Object> modifyPayPass(Request request) {
        Store.User user = request.user();
        if (request.get("newPass").isEmpty()) {
            return fail(1, "请输入支付密码");
        }
        if (!server.common.checkSms(user.phone, SMS_PAY_PASS, request.get("code"))) {
            return fail(1, "短信验证码错误");
        }
        user.payPass = request.get("newPass");
        return fail(0, "设置成功");
    }
}
