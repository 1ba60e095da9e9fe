package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the app's server storage: everything the server keeps while it runs (accounts,
 * sessions, follows, blocks, visitors, moments, tags, groups, resources, sticker suits, messages,
 * reports), with the JSON views the app's models parse. Callers hold the Store's lock.
 */
final class Store {
    private final AtomicLong ids = new AtomicLong(100000);
    private int groupNumbers = 100000;

    /** A new id, 24 hex digits as the app's ids are (its QR links accept only that form). */
    String nid() {
        return String.format("%024x", ids.incrementAndGet());
    }

    static final class Account {
        String id;
        JSONObject profile = new JSONObject();
        String email;
        String pwd;
        String facebook;
        String missId;
        boolean customMiss;
        Double lo;
        Double la;
        Long locTime;
        long registerTime;
        long updateTime;
        JSONObject settings = J.o("notification", true, "soundFileName", "default", "vibrate", true,
                "showPreviewText", true, "stranger", true, "comment", true, "friendMoment", true,
                "like", true, "follow", true, "visit", true);
        String language;
        String deviceToken;
        boolean forbidden;
        List<String> stickers = new ArrayList<>();
        List<Long> resetRequests = new ArrayList<>();
    }

    static final class Comment {
        String id;
        String userId;
        String text;
        String targetId;
        long time;
        Double lo;
        Double la;
    }

    static final class Moment {
        String id;
        String userId;
        JSONObject data;
        long postTime;
        Double lo;
        Double la;
        List<String> tags = new ArrayList<>();
        LinkedHashMap<String, Long> likes = new LinkedHashMap<>();
        List<Comment> comments = new ArrayList<>();

        String trid() {
            JSONObject icon = J.array(data.opt("icons")).optJSONObject(0);
            return icon == null ? null : icon.optString("trid", icon.optString("rid", null));
        }

        int score(long now) {
            long hours = Math.max(0, (now - postTime) / 3600000L);
            return (int) (likes.size() * 2 + comments.size() * 3 + Math.max(0, 48 - hours));
        }
    }

    static final class Member {
        String userId;
        int type;
        String nickName;
        long joinTime;
        Long lastMessageTime;
        int settings;
        long updateTime;
    }

    static final class Application {
        String id;
        String userId;
        String reason;
        long time;
        int status;
        String resolvedBy;
    }

    static final class Group {
        String id;
        JSONObject info = new JSONObject();
        LinkedHashMap<String, Member> members = new LinkedHashMap<>();
        LinkedHashMap<String, Application> applications = new LinkedHashMap<>();
        List<String> recoverRequests = new ArrayList<>();
        long createTime;
        long updateTime;
        boolean dismissed;

        String creator() {
            return info.optString("creatorId", null);
        }

        int status() {
            return info.optInt("status", 1);
        }

        boolean canManage(String uid) {
            Member m = members.get(uid);
            return m != null && m.type >= 10;
        }
    }

    static final class Resource {
        String id;
        String owner;
        String type;
        String contentType;
        byte[] data;
        long time;
    }

    static final class Suit {
        String id;
        String name;
        String displayName;
        String description;
        int count;
        int level;
        int type;
        long createTime;
        long updateTime;
        long recommendTime;
        Map<String, byte[]> files;
        byte[] zip;
    }

    static final class Message {
        String id;
        String senderId;
        String groupId;
        List<String> recipients = new ArrayList<>();
        Map<String, Long> readTimes = new HashMap<>();
        long time;
    }

    static final class Ticket {
        String id;
        String groupId;
        String inviterId;
        String inviteeId;
        long expireTime;
    }

    final Map<String, Account> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, LinkedHashMap<String, Long>> follows = new HashMap<>();
    final Map<String, LinkedHashMap<String, Long>> blocks = new HashMap<>();
    final Map<String, LinkedHashMap<String, Long>> visits = new HashMap<>();
    final LinkedHashMap<String, Moment> moments = new LinkedHashMap<>();
    final LinkedHashMap<String, Long> tags = new LinkedHashMap<>();
    final LinkedHashMap<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Resource> resources = new HashMap<>();
    final LinkedHashMap<String, Suit> suits = new LinkedHashMap<>();
    final LinkedHashMap<String, JSONObject> places = new LinkedHashMap<>();
    final Map<String, Message> messages = new HashMap<>();
    final Map<String, Ticket> tickets = new HashMap<>();
    final List<JSONObject> reports = new ArrayList<>();
    int latestVersion;

    String nextGroupNumber() {
        return Integer.toString(++groupNumbers);
    }

    LinkedHashMap<String, Long> of(Map<String, LinkedHashMap<String, Long>> relation, String uid) {
        return relation.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    boolean follows(String a, String b) {
        return of(follows, a).containsKey(b);
    }

    boolean friends(String a, String b) {
        return follows(a, b) && follows(b, a);
    }

    /** True when either user blocked the other. */
    boolean blocked(String a, String b) {
        return a != null && b != null && (of(blocks, a).containsKey(b) || of(blocks, b).containsKey(a));
    }

    List<String> fans(String uid) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, Long>> e : follows.entrySet()) {
            if (e.getValue().containsKey(uid)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    Account byAccount(String account) {
        if (account == null) {
            return null;
        }
        for (Account a : users.values()) {
            if (account.equalsIgnoreCase(a.email) || account.equals(a.missId) || account.equals(a.id)) {
                return a;
            }
        }
        return null;
    }

    Account byFacebook(String fb) {
        for (Account a : users.values()) {
            if (fb != null && fb.equals(a.facebook)) {
                return a;
            }
        }
        return null;
    }

    static double distance(Double lo1, Double la1, Double lo2, Double la2) {
        if (lo1 == null || la1 == null || lo2 == null || la2 == null) {
            return Double.MAX_VALUE;
        }
        double r = Math.PI / 180;
        double dLa = (la2 - la1) * r;
        double dLo = (lo2 - lo1) * r;
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2)
                + Math.cos(la1 * r) * Math.cos(la2 * r) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 12742000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- JSON views, in the forms the app's models read ----

    List<JSONObject> accounts(Account a) {
        List<JSONObject> list = new ArrayList<>();
        if (a.email != null) {
            list.add(J.o("type", "email", "account", a.email, "verify", true));
        }
        if (a.facebook != null) {
            list.add(J.o("type", "facebook", "account", a.facebook, "verify", true));
        }
        list.add(J.o("type", a.customMiss ? "custom" : "miss", "account", a.missId, "verify", true));
        return list;
    }

    /** A user as User/UserProfile/LocationInfo read it; detail adds the long profile fields. */
    JSONObject user(Account a, boolean self, boolean detail) {
        JSONObject json = J.copy(a.profile);
        J.put(json, "id", a.id);
        J.put(json, "type", 1);
        J.put(json, "registerTime", a.registerTime);
        J.put(json, "updateTime", a.updateTime);
        JSONArray icons = J.array(json.opt("icons"));
        if (icons.length() > 0 && !json.has("icon")) {
            J.put(json, "icon", icons.optJSONObject(0));
        }
        if (!detail && !self) {
            for (String key : new String[] {"profession", "company", "school", "hometown", "haunt"}) {
                json.remove(key);
            }
        }
        if (self) {
            J.put(json, "accounts", J.a(accounts(a)));
        }
        if (a.lo != null && a.la != null) {
            J.put(json, "lo", a.lo);
            J.put(json, "la", a.la);
            J.put(json, "locTime", a.locTime);
        }
        return json;
    }

    /** The short user form inside moments, comments and events. */
    JSONObject brief(String uid) {
        Account a = users.get(uid);
        if (a == null) {
            return J.o("id", uid);
        }
        JSONObject json = J.o("id", a.id, "name", a.profile.opt("name"), "gender", a.profile.opt("gender"));
        JSONArray icons = J.array(a.profile.opt("icons"));
        Object icon = a.profile.has("icon") ? a.profile.opt("icon") : icons.optJSONObject(0);
        J.put(json, "icon", icon);
        return json;
    }

    JSONObject comment(Moment m, Comment c) {
        JSONObject json = J.o("id", c.id, "momentId", m.id, "user", brief(c.userId), "comment", c.text,
                "time", c.time);
        if (c.targetId != null) {
            J.put(json, "targetId", c.targetId);
            J.put(json, "targetUser", brief(c.targetId));
        }
        return json;
    }

    JSONObject moment(Moment m, String viewer, int commentLimit) {
        JSONObject json = J.copy(m.data);
        J.put(json, "id", m.id);
        J.put(json, "user", brief(m.userId));
        J.put(json, "postTime", m.postTime);
        J.put(json, "likeCount", m.likes.size());
        J.put(json, "commentCount", m.comments.size());
        J.put(json, "liked", viewer != null && m.likes.containsKey(viewer));
        J.put(json, "tags", J.a(m.tags));
        List<JSONObject> likers = new ArrayList<>();
        List<String> ids = new ArrayList<>(m.likes.keySet());
        Collections.reverse(ids);
        for (String uid : ids.subList(0, Math.min(10, ids.size()))) {
            likers.add(brief(uid));
        }
        J.put(json, "likeUsers", J.a(likers));
        List<JSONObject> comments = new ArrayList<>();
        int from = Math.max(0, m.comments.size() - Math.max(0, commentLimit));
        for (Comment c : m.comments.subList(from, m.comments.size())) {
            comments.add(comment(m, c));
        }
        J.put(json, "comment", J.a(comments));
        return json;
    }

    JSONObject member(Member m, boolean withSettings) {
        JSONObject json = J.o("id", m.userId, "userId", m.userId, "type", m.type, "nickName", m.nickName,
                "joinTime", m.joinTime, "lastMessageTime", m.lastMessageTime, "updateTime", m.updateTime);
        Account a = users.get(m.userId);
        if (a != null && a.lo != null) {
            J.put(json, "lo", a.lo);
            J.put(json, "la", a.la);
            J.put(json, "locTime", a.locTime);
        }
        if (withSettings) {
            J.put(json, "settings", m.settings);
        }
        return json;
    }

    JSONObject group(Group g, String viewer) {
        JSONObject json = J.copy(g.info);
        J.put(json, "id", g.id);
        J.put(json, "memberCount", g.members.size());
        J.put(json, "createTime", g.createTime);
        J.put(json, "updateTime", g.updateTime);
        J.put(json, "icons", J.array(g.info.opt("icons")));
        int active = 0;
        for (Member m : g.members.values()) {
            if (m.lastMessageTime != null && System.currentTimeMillis() - m.lastMessageTime < 86400000L) {
                active++;
            }
        }
        J.put(json, "activeNumber", active);
        Member me = viewer == null ? null : g.members.get(viewer);
        if (me != null) {
            J.put(json, "settings", me.settings);
        }
        return json;
    }

    JSONObject suit(Suit s) {
        return J.o("id", s.id, "stickerName", s.name, "displayName", s.displayName, "description",
                s.description, "stickerCount", s.count, "stickerLevel", s.level, "stickerType", s.type,
                "createTime", s.createTime, "updateTime", s.updateTime, "recommendTime", s.recommendTime);
    }
}
