/*
 * Part of the backend stand-in (see BackendServer): clubs (/api/customer/...Club...). Other users'
 * clubs are seeded; a user owns at most one club and may join others.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.ok;

/**
 * Keeps clubs in a list built from the seed's clubs array and serves six /api/customer paths over
 * it, finding a club by id or by owner with a linear scan. Each handler first calls
 * request.user(). An owner is stored as the first member, so clubNum starts at 1. Replies that
 * only confirm an action are built with fail and code 0, so they carry no data. A new club's id
 * joins "c", the list size plus one and the owner's id: three clubs and user 7 give c4-7.
 */
public class ClubApi {

    public static class Club {
        public String id;
        public String name;
        public String logo;
        public String remark;
        public String cityName;
        public String ownerId;
        public String createTime;
        public final List<String> memberIds = new ArrayList<>();
    }

    private final Store store;
    public final List<Club> clubs = new ArrayList<>();

    ClubApi(BackendServer server) {
        store = server.store;
        for (JsonElement element : store.seed.getAsJsonArray("clubs")) {
            JsonObject json = element.getAsJsonObject();
            Club club = new Club();
            club.id = json.get("id").getAsString();
            club.name = json.get("name").getAsString();
            club.logo = "";
            club.remark = json.get("remark").getAsString();
            club.cityName = json.get("cityName").getAsString();
            club.ownerId = json.get("ownerId").getAsString();
            club.createTime = json.get("createTime").getAsString();
            club.memberIds.add(club.ownerId);
            clubs.add(club);
        }
        server.route("/api/customer/selectClubList", this::list);
        server.route("/api/customer/selectClub", this::details);
        server.route("/api/customer/joinClub", this::join);
        server.route("/api/customer/deleteClub", this::delete);
        server.route("/api/customer/selectClubMember", this::members);
        server.route("/api/customer/createClub", this::create);
    }

    private Club find(String id) {
        for (Club club : clubs) {
            if (club.id.equals(id)) {
                return club;
            }
        }
        return null;
    }

    private Club ownedBy(Store.User user) {
        for (Club club : clubs) {
            if (club.ownerId.equals(user.id)) {
                return club;
            }
        }
        return null;
    }

    private Map<String, Object> bean(Club club, Store.User caller) {
        Store.User owner = store.users.get(club.ownerId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("clubId", club.id);
        bean.put("customerId", club.ownerId);
        bean.put("clubName", club.name);
        bean.put("clubNum", club.memberIds.size());
        bean.put("clubLogo", club.logo);
        bean.put("cityName", club.cityName);
        bean.put("clubRemark", club.remark);
        bean.put("createTime", club.createTime);
        bean.put("customerName", owner == null ? "" : owner.name);
        bean.put("isGroupOwner", club.ownerId.equals(caller.id) ? 1 : 0);
        return bean;
    }

    private Map<String, Object> list(Request request) {
        Store.User user = request.user();
        // clubs are for users who gave their real name
        if (user.realName.isEmpty()) {
            return fail(500, "请先完成实名认证");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Club club : clubs) {
            if (club.name.contains(request.get("key"))) {
                rows.add(bean(club, user));
            }
        }
        return ok(Store.records(Store.page(rows, request)));
    }

    private Map<String, Object> details(Request request) {
        Store.User user = request.user();
        Club club = find(request.get("id"));
        return club == null ? fail(1, "俱乐部不存在") : ok(bean(club, user));
    }

    private Map<String, Object> join(Request request) {
        Store.User user = request.user();
        Club club = find(request.get("di"));
        if (club == null) {
            return fail(1, "俱乐部不存在");
        }
        if (club.memberIds.contains(user.id)) {
            return fail(1, "您已加入该俱乐部");
        }
        club.memberIds.add(user.id);
        return fail(0, "加入成功");
    }

    private Map<String, Object> delete(Request request) {
        Club club = ownedBy(request.user());
        if (club == null) {
            return fail(1, "您没有创建俱乐部");
        }
        clubs.remove(club);
        return fail(0, "俱乐部已解散");
    }

    private Map<String, Object> members(Request request) {
        request.user();
        Club club = find(request.get("id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : club == null ? new ArrayList<String>() : club.memberIds) {
            Store.User member = store.users.get(id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("customerId", member.id);
            row.put("customerName", member.name);
            row.put("customerHead", member.head);
            row.put("customerPhone", member.phone);
            row.put("realName", member.realName);
            row.put("flagAuth", member.flagAuth);
            row.put("inviteCode", member.inviteCode);
            rows.add(row);
        }
        return ok(Store.records(Store.page(rows, request)));
    }

    private Map<String, Object> create(Request request) {
        Store.User user = request.user();
        if (ownedBy(user) != null) {
            return fail(1, "您已创建过俱乐部");
        }
        if (request.get("clubName").isEmpty()) {
            return fail(1, "请输入俱乐部名称");
        }
        Club club = new Club();
        club.id = "c" + (clubs.size() + 1) + "-" + user.id;
        club.name = request.get("clubName");
        club.logo = request.get("clubLogo");
        club.remark = request.get("clubRemark");
        club.cityName = "";
        club.ownerId = user.id;
        club.createTime = Store.now();
        club.memberIds.add(user.id);
        clubs.add(club);
        return fail(0, "创建成功");
    }
}
