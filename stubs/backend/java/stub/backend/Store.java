/*
 * Part of the backend stand-in (see BackendServer): what the server keeps in memory. What the app
 * cannot create is read from seed.json; each *Api class keeps the rest of its own area's state.
 */
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Store {

    public static class User {
        public String id;
        public String phone;
        public String pass;
        public String payPass;
        public String machineCode = "";
        public String inviteCode;
        public String refereeId = "";
        public String name;
        public String head = "";
        public String realName = "";
        public String cardNum = "";
        public String openid = "";
        public String aliPayCodeAccount = "";
        public String aliPayCodeUrl = "";
        public String faceImageUrl = "";
        /** The face-verification fee; nothing in the app or here pays it. */
        public boolean facePaid;
        public int flagAuth;
        /** Identities the app cannot grant (selectIdentity); 1 = held. */
        public int flagDresser;
        public int flagPartner;
        public int flagBusiness;
        public String partnerArea = "";
        public double useMoney;
        public double useDedicate;
        public double activeNum;
        public String lastSignDay = "";
        /** Income records: type 1 益豆, 3 contribution, 4 active. */
        public final List<Map<String, Object>> profits = new ArrayList<>();

        /** Balances are kept to cents. */
        public void addProfit(int type, double amount, String remark) {
            if (type == 1) {
                useMoney = Math.round((useMoney + amount) * 100) / 100.0;
            } else if (type == 3) {
                useDedicate = Math.round((useDedicate + amount) * 100) / 100.0;
            } else {
                activeNum = Math.round((activeNum + amount) * 100) / 100.0;
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("profitType", type);
            record.put("profitNum", amount);
            record.put("remark", remark);
            record.put("createTime", now());
            profits.add(0, record);
        }
    }

    public String baseUrl = "";
    public final JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    /** token → when it was issued; with backend.tokenMinutes a token holds that long, else for good. */
    public final Map<String, Long> tokenIssued = new HashMap<>();
    public final Integer tokenMinutes = Integer.getInteger("backend.tokenMinutes");
    /** captcha key → the digits drawn in its image. */
    public final Map<String, String> captchas = new HashMap<>();
    /** phone + "/" + smsType → the last SMS code sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The digits of the captcha image issued last and the SMS code sent last: what the user sees. */
    public String lastCaptcha = "";
    public String lastSms = "";
    /** uploaded and served files by name, under /files/. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** selectAppVersion's versionNum; not newer than the app's versionCode unless raised. */
    public int versionNum = Integer.getInteger("backend.versionNum", 1);
    /** the market state selectTradePrice reports (code 110 when closed). */
    public boolean marketOpen = !Boolean.getBoolean("backend.marketClosed");

    public Store(JsonObject seed) {
        this.seed = seed;
        for (var element : seed.getAsJsonArray("users")) {
            JsonObject json = element.getAsJsonObject();
            User user = new User();
            user.id = json.get("id").getAsString();
            user.phone = json.get("phone").getAsString();
            user.pass = json.get("pass").getAsString();
            user.payPass = json.get("payPass").getAsString();
            user.inviteCode = json.get("inviteCode").getAsString();
            user.name = json.get("name").getAsString();
            user.useMoney = json.get("useMoney").getAsDouble();
            // optional: a referee (the seeded team), a verified real name, identities, active value
            user.refereeId = optional(json, "refereeId", "");
            user.realName = optional(json, "realName", "");
            user.cardNum = optional(json, "cardNum", "");
            user.flagAuth = Integer.parseInt(optional(json, "flagAuth", "0"));
            user.flagDresser = Integer.parseInt(optional(json, "flagDresser", "0"));
            user.flagPartner = Integer.parseInt(optional(json, "flagPartner", "0"));
            user.flagBusiness = Integer.parseInt(optional(json, "flagBusiness", "0"));
            user.partnerArea = optional(json, "partnerArea", "");
            user.activeNum = Double.parseDouble(optional(json, "activeNum", "0"));
            users.put(user.id, user);
        }
    }

    private static String optional(JsonObject json, String name, String fallback) {
        return json.has(name) ? json.get(name).getAsString() : fallback;
    }

    public static Store seeded() {
        return new Store(JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public User byPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public String newToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        tokenIssued.put(token, System.currentTimeMillis());
        return token;
    }

    /** Whether the token is older than backend.tokenMinutes (0: expired as soon as issued). */
    public boolean expired(String token) {
        return tokenMinutes != null && System.currentTimeMillis() - tokenIssued.get(token) >= tokenMinutes * 60_000L;
    }

    /** Stores a file and answers the URL it is served at. */
    public String putFile(String name, byte[] content) {
        String stored = UUID.randomUUID().toString().substring(0, 8) + "-" + name;
        files.put(stored, content);
        return baseUrl + "/files/" + stored;
    }

    /** By level, the contribution of the next threshold above it (LevelAdapter: vip2 100, vip3 200, vip4 2000, vip5 5000). */
    private static final int[] NEXT_LEVEL = {100, 100, 200, 2000, 5000};

    /** vip0 until real-name verified (flagAuth 1), vip1 once verified, then by contribution up to vip5. */
    private static int level(User user) {
        int level = user.flagAuth == 1 ? 1 : 0;
        while (level > 0 && level < 5 && user.useDedicate >= NEXT_LEVEL[level]) {
            level++;
        }
        return level;
    }

    public static String levelName(User user) {
        return "vip" + level(user);
    }

    /** The contribution still missing to the next threshold above the level, none once past it; 0 at vip5. */
    public static double levelGap(User user) {
        int level = level(user);
        return level == 5 ? 0 : Math.max(0, NEXT_LEVEL[level] - user.useDedicate);
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public static String today() {
        return LocalDate.now().toString();
    }

    /** Page pageNum (1-based) of pageSize rows; an empty list past the end. */
    public static <T> List<T> page(List<T> rows, Request request) {
        int size = request.getInt("pageSize", 30);
        int from = (request.getInt("pageNum", 1) - 1) * size;
        return from >= rows.size() || from < 0 ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public static Map<String, Object> records(List<?> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", rows);
        return data;
    }

    /** A placeholder picture for a name the seed gives: one solid colour of its own, as PNG. */
    public static byte[] picture(String name, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0x7f7f7f | 0x404040));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return png(image);
    }

    public static byte[] png(BufferedImage image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
