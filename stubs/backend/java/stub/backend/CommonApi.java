/*
 * Part of the backend stand-in (see BackendServer): sign-in, captcha and SMS codes, app version
 * and uploads (/api/common/...). There is no SMS gateway: a code sent goes to the server's log.
 */
package stub.backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.ok;

/**
 * Issues captchas and SMS codes into Store maps and checks them in the sign-in flows. getImageCode
 * draws four random digits into a PNG and keeps them under a fresh UUID key. getSmsCode spends
 * that captcha, then stores a six-digit code under phone/smsType, which register, forgetPass and
 * unbind consume through checkSms. Register also needs an existing invite code, and login binds
 * the first machineCode it sees before issuing a token. A new user takes id users.size()+1 and
 * invite code YZ plus that number padded to four digits, e.g. YZ0005 for the fifth user.
 */
public class CommonApi {

    /** smsType: 1 register, 2 forgotten password, 3 login password, 4 pay password, 5 unbind. */
    static final int SMS_REGISTER = 1;
    static final int SMS_FORGOT = 2;
    static final int SMS_UNBIND = 5;

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    CommonApi(BackendServer server) {
        store = server.store;
        server.route("/api/common/getImageCode", this::imageCode);
        server.route("/api/common/getSmsCode", this::smsCode);
        server.route("/api/common/registerUser", this::register);
        server.route("/api/common/login", this::login);
        server.route("/api/common/forgetPass", this::forgetPass);
        server.route("/api/common/unbound", this::unbind);
        server.route("/api/common/selectAppVersion", this::appVersion);
        server.route("/api/common/uploadImage", this::upload);
    }

    private String digits(int length) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < length; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    private Map<String, Object> imageCode(Request request) {
        String code = digits(4);
        String key = UUID.randomUUID().toString();
        store.captchas.put(key, code);
        store.lastCaptcha = code;
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 14, 30);
        g.dispose();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("img", Base64.getEncoder().encodeToString(Store.png(image)));
        data.put("key", key);
        return ok(data);
    }

    private Map<String, Object> smsCode(Request request) {
        String phone = request.get("phone");
        int type = request.getInt("smsType", 0);
        // a captcha answers once, right or wrong
        String captcha = store.captchas.remove(request.get("key"));
        if (captcha == null || !captcha.equals(request.get("code"))) {
            return fail(1, "图片验证码错误");
        }
        if (phone.isEmpty()) {
            return fail(1, "请输入手机号");
        }
        boolean registered = store.byPhone(phone) != null;
        if (type == SMS_REGISTER && registered) {
            return fail(1, "该手机号已注册");
        }
        if (type != SMS_REGISTER && !registered) {
            return fail(1, "该手机号未注册");
        }
        String code = digits(6);
        store.smsCodes.put(phone + "/" + type, code);
        store.lastSms = code;
        System.out.println("backend: SMS to " + phone + " (type " + type + "): " + code);
        return fail(0, "验证码已发送");
    }

    /** True once for the code last sent to the phone for that type. */
    boolean checkSms(String phone, int type, String code) {
        String sent = store.smsCodes.get(phone + "/" + type);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        store.smsCodes.remove(phone + "/" + type);
        return true;
    }

    private Map<String, Object> register(Request request) {
        String phone = request.get("phone");
        if (store.byPhone(phone) != null) {
            return fail(1, "该手机号已注册");
        }
        Store.User referee = null;
        for (Store.User user : store.users.values()) {
            if (user.inviteCode.equalsIgnoreCase(request.get("inviteCode"))) {
                referee = user;
            }
        }
        if (referee == null) {
            return fail(1, "邀请码不存在");
        }
        if (!checkSms(phone, SMS_REGISTER, request.get("code"))) {
            return fail(1, "短信验证码错误");
        }
        Store.User user = new Store.User();
        user.id = String.valueOf(store.users.size() + 1);
        user.phone = phone;
        user.pass = request.get("pass");
        user.payPass = request.get("payPass");
        user.inviteCode = "YZ" + String.format("%04d", store.users.size() + 1);
        user.refereeId = referee.id;
        user.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        store.users.put(user.id, user);
        return fail(0, "注册成功");
    }

    private Map<String, Object> login(Request request) {
        Store.User user = store.byPhone(request.get("phone"));
        if (user == null || !user.pass.equals(request.get("pass"))) {
            return fail(1, "手机号或密码错误");
        }
        // the first login binds the device; another device needs the account unbound first
        if (user.machineCode.isEmpty()) {
            user.machineCode = request.get("machineCode");
        } else if (!user.machineCode.equals(request.get("machineCode"))) {
            return fail(1, "该账号已绑定其他设备，请先解除绑定");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customerId", user.id);
        data.put("token", store.newToken(user));
        return ok(data);
    }

    private Map<String, Object> forgetPass(Request request) {
        Store.User user = store.byPhone(request.get("phone"));
        if (user == null || !checkSms(user.phone, SMS_FORGOT, request.get("code"))) {
            return fail(1, "短信验证码错误");
        }
        user.pass = request.get("pass");
        return fail(0, "密码已重置");
    }

    private Map<String, Object> unbind(Request request) {
        Store.User user = store.byPhone(request.get("phone"));
        if (user == null || !user.pass.equals(request.get("password"))) {
            return fail(1, "手机号或密码错误");
        }
        if (!checkSms(user.phone, SMS_UNBIND, request.get("code"))) {
            return fail(1, "短信验证码错误");
        }
        user.machineCode = "";
        return fail(0, "解除绑定成功");
    }

    private Map<String, Object> appVersion(Request request) {
        Map<String, Object> reply = fail(0, "");
        reply.put("versionNum", String.valueOf(store.versionNum));
        reply.put("versionUrl", store.baseUrl + "/files/app.apk");
        return reply;
    }

    private Map<String, Object> upload(Request request) {
        if (request.file == null) {
            return fail(1, "请选择图片");
        }
        return ok(store.putFile(request.fileName, request.file));
    }
}
