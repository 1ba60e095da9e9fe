package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's server REST API: the requests the app's modules build (UserModule,
 * ContactModule, MomentModule, CommentModule, TagModule, NearByModule, ContactGroupModule,
 * StickerModule, UploadModule, DownloadModule, SessionModule) answered from the Store, in the
 * envelope AppUtils.parseJsonResponse reads ("code" 1, or a code and "description").
 */
final class Api {

    /** An error answer: {code, description}. */
    static final class Fail extends RuntimeException {
        final int code;

        /** Sent beside the code when set (the status of what was already handled). */
        String status;

        Fail(int code, String description) {
            super(description);
            this.code = code;
        }

        Fail(int code, String description, String status) {
            this(code, description);
            this.status = status;
        }
    }

    /** A binary answer (resources, sticker files and packages). */
    static final class Bin {
        final byte[] data;
        final String type;

        Bin(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    /** One request as the front parsed it. */
    static final class Req {
        String method;
        String path;
        Map<String, String> q = new HashMap<>();
        Map<String, String> cookies = new HashMap<>();
        String referer;
        String contentType;
        byte[] body = new byte[0];
        boolean device;
        Store.Account me;
        List<String> setCookies = new ArrayList<>();
        private JSONObject json;

        JSONObject json() {
            if (json == null) {
                json = J.parse(new String(body, StandardCharsets.UTF_8));
            }
            return json;
        }

        String q(String key) {
            return q.get(key);
        }

        int qi(String key, int dflt) {
            try {
                return q.containsKey(key) ? Integer.parseInt(q.get(key)) : dflt;
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        long ql(String key, long dflt) {
            try {
                return q.containsKey(key) ? Long.parseLong(q.get(key)) : dflt;
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        Double qd(String key) {
            try {
                return q.containsKey(key) ? Double.valueOf(q.get(key)) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    /** What the push side offers the REST side. */
    interface Push {
        void event(String uid, String type, JSONObject content, String fromUid);

        void notice(String uid, int type, String title, String text, String fromUid);

        Store.Message deliver(String from, String groupId, String[] pids, String contentType, JSONObject content,
                              Double lo, Double la, JSONObject extra);

        int tcpPort();

        int udpPort();
    }

    private interface H {
        Object h(Req r, String[] g);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final H handler;

        Route(String method, String regex, H handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    static final int PAGE = 20;
    static final int MAX_MEMBERS = 100;
    static final int MAX_CREATE_GROUPS = 5;
    private static final Object[][] CITIES = {
            {"Shanghai", 121.47, 31.23, "Shanghai", "China"}, {"Beijing", 116.40, 39.90, "Beijing", "China"},
            {"London", -0.13, 51.51, "England", "United Kingdom"}, {"New York", -74.00, 40.71, "New York", "United States"},
            {"Paris", 2.35, 48.86, "Ile-de-France", "France"}, {"Tokyo", 139.69, 35.69, "Tokyo", "Japan"},
            {"Sydney", 151.21, -33.87, "New South Wales", "Australia"},
            {"San Francisco", -122.42, 37.77, "California", "United States"}};
    private static final String[][] PLACE_NAMES = {
            {"Central Park", "establishment"}, {"City Library", "establishment"}, {"Riverside Cafe", "establishment"},
            {"Grand Mall", "establishment"}, {"North Station", "establishment"}, {"Sunrise School", "school"},
            {"Tech University", "university"}, {"Harbor Market", "establishment"}, {"Old Town Square", "establishment"},
            {"Lakeside Gym", "establishment"}, {"Art Museum", "establishment"}, {"Hill High School", "school"}};

    final Store s;
    final Push push;
    final String apiHost;
    final int apiPort;
    final double defaultLo;
    final double defaultLa;
    private final List<Route> routes = new ArrayList<>();

    Api(Store store, Push push, String apiHost, int apiPort, double defaultLo, double defaultLa) {
        this.s = store;
        this.push = push;
        this.apiHost = apiHost;
        this.apiPort = apiPort;
        this.defaultLo = defaultLo;
        this.defaultLa = defaultLa;
        userRoutes();
        contactRoutes();
        momentRoutes();
        groupRoutes();
        otherRoutes();
    }

    private void route(String method, String regex, H handler) {
        routes.add(new Route(method, regex, handler));
    }

    /** Answers one request; the result is a JSONObject (without the code) or a Bin. */
    Object handle(Req r) {
        synchronized (s) {
            String path = r.path;
            if (path.startsWith("/rest/apis/")) {
                path = path.substring("/rest/apis".length());
                String sid = r.cookies.get("sid");
                String uid = sid == null ? null : s.sessions.get(sid);
                r.me = uid == null ? null : s.users.get(uid);
            } else if (path.startsWith("/rest/device/")) {
                path = path.substring("/rest/device".length());
                r.device = true;
            }
            for (Route route : routes) {
                if (!route.method.equals(r.method)) {
                    continue;
                }
                Matcher m = route.pattern.matcher(path);
                if (m.matches()) {
                    String[] g = new String[m.groupCount()];
                    for (int i = 0; i < g.length; i++) {
                        g[i] = m.group(i + 1);
                    }
                    Object result = route.handler.h(r, g);
                    return result == null ? new JSONObject() : result;
                }
            }
            throw new Fail(404, "no such path " + r.method + " " + r.path);
        }
    }

    private Store.Account me(Req r) {
        if (r.me == null) {
            throw new Fail(r.device ? 1401 : 4001, "login required");
        }
        if (r.me.forbidden) {
            throw new Fail(5196, "account forbidden");
        }
        return r.me;
    }

    private String viewer(Req r) {
        return r.me == null ? null : r.me.id;
    }

    private Store.Account user(String id) {
        Store.Account a = s.users.get(id);
        if (a == null) {
            throw new Fail(2001, "no such user " + id);
        }
        return a;
    }

    private static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, list.size()));
        int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    private static String b64(String text) {
        return text == null ? null : new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }

    String city(Double lo, Double la) {
        return (String) cityRow(lo, la)[0];
    }

    /** The nearest known city: name, longitude, latitude, state, country. */
    private Object[] cityRow(Double lo, Double la) {
        Object[] best = null;
        double bestD = Double.MAX_VALUE;
        for (Object[] c : CITIES) {
            double d = Store.distance(lo, la, (Double) c[1], (Double) c[2]);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    // ------------------------------------------------------------------ login and accounts

    /** POST /rest/oauth/login and /rest/oauth/facebook/login. */
    JSONObject login(Req r, boolean facebook) {
        synchronized (s) {
            JSONObject body = r.json();
            Store.Account a;
            if (facebook) {
                a = s.byFacebook(body.optString("facebookAccount", null));
                if (a == null) {
                    throw new Fail(20028, "facebook account not registered");
                }
            } else {
                a = s.byAccount(body.optString("account", null));
                String pwd = body.optString("pwd", null);
                if (a == null || a.pwd == null || !a.pwd.equals(b64(pwd))) {
                    throw new Fail(57, "wrong account or password");
                }
            }
            if (a.forbidden) {
                throw new Fail(5196, "account forbidden");
            }
            if (body.has("devicetoken")) {
                a.deviceToken = body.optString("devicetoken");
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            s.codes.put(code, a.id);
            return J.o("session", J.o("code", code, "uid", a.id,
                    "uri", "http://" + apiHost + ":" + apiPort + "/rest/oauth/session"),
                    "udpdomain", apiHost + ":" + push.udpPort());
        }
    }

    /** GET /rest/oauth/session?code=..: the code exchange that sets the session cookies. */
    JSONObject session(Req r) {
        synchronized (s) {
            String uid = s.codes.remove(r.q("code"));
            if (uid == null || !uid.equals(r.q("u"))) {
                throw new Fail(4002, "bad code");
            }
            Store.Account a = s.users.get(uid);
            String sid = UUID.randomUUID().toString().replace("-", "");
            s.sessions.put(sid, uid);
            if (r.q("d") != null) {
                a.deviceToken = r.q("d");
            }
            if (r.q("lang") != null) {
                a.language = r.q("lang");
            }
            r.setCookies.add("s=" + apiHost.split("\\.")[0] + "; Path=/");
            r.setCookies.add("sid=" + sid + "; Path=/");
            return J.o("user", s.user(a, true, true), "tcpport", push.tcpPort());
        }
    }

    /**
     * POST /rest/open/terminal/{t}/version?v=: the newest version any client has reported. An
     * up-to-date client gets no fields; an older one the newest as "1.0.0.<build>", the oldest
     * still served, the notes and where to download it.
     */
    JSONObject version(Req r) {
        synchronized (s) {
            int v = r.qi("v", 0);
            s.latestVersion = Math.max(s.latestVersion, v);
            if (s.latestVersion <= v) {
                return new JSONObject();
            }
            return J.o("latestVersion", "1.0.0." + s.latestVersion, "minVersion", 1,
                    "releaseNotes", "Version " + s.latestVersion + " is out.",
                    "download", "http://" + apiHost + ":" + apiPort + "/rest/get/app");
        }
    }

    private Store.Account register(JSONObject body, boolean facebook) {
        long now = System.currentTimeMillis();
        String email = body.optString("emailAccount", null);
        String fb = body.optString("facebookAccount", null);
        if (facebook ? (fb == null || s.byFacebook(fb) != null) : (email == null || s.byAccount(email) != null)) {
            throw new Fail(1120, "account exists");
        }
        Store.Account a = new Store.Account();
        a.id = s.nid();
        a.registerTime = now;
        a.updateTime = now;
        a.missId = "m" + a.id;
        if (facebook) {
            a.facebook = fb;
        } else {
            a.email = email;
            a.pwd = b64(body.optString("password", null));
        }
        for (String key : new String[] {"emailAccount", "facebookAccount", "password"}) {
            body.remove(key);
        }
        profile(a, body);
        s.users.put(a.id, a);
        return a;
    }

    private void profile(Store.Account a, JSONObject body) {
        for (String key : new String[] {"id", "accounts", "registerTime", "updateTime", "pwd", "lo", "la", "locTime", "type"}) {
            body.remove(key);
        }
        J.merge(a.profile, body);
        JSONArray icons = J.array(a.profile.opt("icons"));
        if (icons.length() > 0) {
            J.put(a.profile, "icons", icons);
            J.put(a.profile, "icon", icons.optJSONObject(0));
        }
        a.updateTime = System.currentTimeMillis();
    }

    private void userRoutes() {
        route("POST", "/user/account/verify", (r, g) -> {
            Store.Account a = s.byAccount(r.q("account"));
            return a == null ? J.o("exist", false) : J.o("exist", true, "user", s.user(a, false, false));
        });
        route("PUT", "/user/register(/facebook)?", (r, g) -> {
            Store.Account a = register(r.json(), g[0] != null);
            return J.o("updateTime", a.updateTime, "id", a.id);
        });
        route("GET", "/user/init", (r, g) -> {
            Store.Account me = me(r);
            JSONObject json = J.copy(me.settings);
            List<JSONObject> followUsers = new ArrayList<>();
            for (Map.Entry<String, Long> f : s.of(s.follows, me.id).entrySet()) {
                JSONObject u = s.user(s.users.get(f.getKey()), false, false);
                J.put(u, "followTime", f.getValue());
                followUsers.add(u);
            }
            List<String> friendIds = new ArrayList<>();
            for (String id : s.of(s.follows, me.id).keySet()) {
                if (s.follows(id, me.id)) {
                    friendIds.add(id);
                }
            }
            List<JSONObject> groups = new ArrayList<>();
            for (Store.Group grp : s.groups.values()) {
                if (!grp.dismissed && grp.members.containsKey(me.id)) {
                    JSONObject gj = s.group(grp, me.id);
                    List<JSONObject> members = new ArrayList<>();
                    for (Store.Member m : grp.members.values()) {
                        members.add(s.member(m, m.userId.equals(me.id)));
                    }
                    J.put(gj, "members", J.a(members));
                    groups.add(gj);
                }
            }
            List<JSONObject> stickers = new ArrayList<>();
            for (String name : me.stickers) {
                if (s.suits.containsKey(name)) {
                    stickers.add(s.suit(s.suits.get(name)));
                }
            }
            long maxVisit = 0;
            for (long t : s.of(s.visits, me.id).values()) {
                maxVisit = Math.max(maxVisit, t);
            }
            J.put(json, "followUsers", J.a(followUsers));
            J.put(json, "friendIds", J.a(friendIds));
            if (maxVisit > 0) {
                J.put(json, "visitMaxTime", maxVisit);
            }
            J.put(json, "maxCreateGroups", MAX_CREATE_GROUPS);
            J.put(json, "groups", J.a(groups));
            J.put(json, "mystickersuits", J.a(stickers));
            return json;
        });
        route("DELETE", "/user/logout", (r, g) -> {
            me(r);
            s.sessions.remove(r.cookies.get("sid"));
            return null;
        });
        route("GET", "/user/accounts", (r, g) -> J.o("accounts", J.a(s.accounts(me(r)))));
        route("GET", "/user/visitors", (r, g) -> {
            Store.Account me = me(r);
            List<Map.Entry<String, Long>> list = new ArrayList<>(s.of(s.visits, me.id).entrySet());
            list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<JSONObject> users = new ArrayList<>();
            for (Map.Entry<String, Long> v : page(list, r.qi("o", 0), r.qi("l", PAGE))) {
                JSONObject u = s.user(s.users.get(v.getKey()), false, false);
                J.put(u, "visitTime", v.getValue());
                users.add(J.o("user", u));
            }
            return J.o("users", J.a(users));
        });
        route("GET", "/user/visitors/hasnew", (r, g) -> {
            long since = r.ql("t", 0);
            boolean hasNew = false;
            for (long t : s.of(s.visits, me(r).id).values()) {
                hasNew |= t > since;
            }
            return J.o("hasNew", hasNew);
        });
        route("GET", "/user/visitors/maxtime", (r, g) -> {
            long max = 0;
            for (long t : s.of(s.visits, me(r).id).values()) {
                max = Math.max(max, t);
            }
            return J.o("maxTime", max);
        });
        route("PUT", "/user/location", (r, g) -> {
            Store.Account me = me(r);
            if (r.qd("lo") != null && r.qd("la") != null) {
                me.lo = r.qd("lo");
                me.la = r.qd("la");
                me.locTime = System.currentTimeMillis();
            }
            return J.o("locTime", me.locTime == null ? 0L : me.locTime);
        });
        route("GET", "/user/locate", (r, g) -> {
            Double lo = r.me != null && r.me.lo != null ? r.me.lo : defaultLo;
            Double la = r.me != null && r.me.la != null ? r.me.la : defaultLa;
            Object[] city = cityRow(lo, la);
            return J.o("lo", lo, "la", la, "city", J.a(List.of(city[0], city[3], city[4])));
        });
        route("PUT", "/user/settings", (r, g) -> {
            J.merge(me(r).settings, r.json());
            return null;
        });
        route("PUT", "/user/language", (r, g) -> {
            me(r).language = r.q("lang");
            return null;
        });
        route("PUT", "/user/missid", (r, g) -> {
            Store.Account me = me(r);
            String id = r.q("m");
            if (me.customMiss) {
                throw new Fail(1175, "miss id already set");
            }
            Store.Account other = s.byAccount(id);
            if (id == null || id.isEmpty() || (other != null && other != me)) {
                throw new Fail(152, "miss id taken");
            }
            me.missId = id;
            me.customMiss = true;
            me.updateTime = System.currentTimeMillis();
            return J.o("updateTime", me.updateTime);
        });
        route("PUT", "/user", (r, g) -> {
            Store.Account me = me(r);
            profile(me, r.json());
            return J.o("updateTime", me.updateTime);
        });
        route("PUT", "/user/changepwd", (r, g) -> {
            Store.Account me = me(r);
            String old = r.json().optString("oldpassword", null);
            if (me.pwd != null && (old == null || !me.pwd.equals(b64(old)))) {
                throw new Fail(1121, "wrong password");
            }
            me.pwd = b64(r.json().optString("password", null));
            return null;
        });
        route("POST", "/user/forgetpassword", (r, g) -> {
            Store.Account a = s.byAccount(r.json().optString("email", null));
            if (a == null || a.email == null) {
                throw new Fail(20016, "no such email");
            }
            a.resetRequests.add(System.currentTimeMillis());
            return null;
        });
        route("PUT", "/user/bind/email", (r, g) -> {
            Store.Account me = me(r);
            String email = r.json().optString("email", null);
            Store.Account other = s.byAccount(email);
            if (email == null || (other != null && other != me)) {
                throw new Fail(1174, "email taken");
            }
            me.email = email;
            me.updateTime = System.currentTimeMillis();
            return J.o("updateTime", me.updateTime);
        });
        route("DELETE", "/user/unbind/email", (r, g) -> {
            Store.Account me = me(r);
            if (me.facebook == null) {
                throw new Fail(1122, "the only login can't be unbound");
            }
            me.email = null;
            me.pwd = null;
            me.updateTime = System.currentTimeMillis();
            return J.o("updateTime", me.updateTime);
        });
        route("PUT", "/user/bind/facebook", (r, g) -> {
            Store.Account me = me(r);
            String fb = r.json().optString("facebookAccount", null);
            Store.Account other = s.byFacebook(fb);
            if (fb == null || (other != null && other != me)) {
                throw new Fail(152, "facebook account taken");
            }
            me.facebook = fb;
            me.updateTime = System.currentTimeMillis();
            return J.o("updateTime", me.updateTime);
        });
        route("DELETE", "/user/unbind/facebook", (r, g) -> {
            Store.Account me = me(r);
            if (me.email == null || me.pwd == null) {
                throw new Fail(1096, "set an email and password first");
            }
            me.facebook = null;
            me.updateTime = System.currentTimeMillis();
            return J.o("updateTime", me.updateTime);
        });
        route("POST", "/user/users", (r, g) -> {
            List<JSONObject> users = new ArrayList<>();
            for (String id : J.strings(r.json().optJSONArray("userIds"))) {
                Store.Account a = s.users.get(id);
                if (a != null) {
                    users.add(s.user(a, a == r.me, false));
                }
            }
            return J.o("users", J.a(users));
        });
        route("GET", "/user/ls/([^/]+)", (r, g) -> {
            Store.Account a = s.byAccount(g[0]);
            if (a == null || s.blocked(viewer(r), a.id)) {
                throw new Fail(2001, "no such user");
            }
            return J.o("user", s.user(a, a == r.me, "true".equals(r.q("l"))));
        });
        route("GET", "/user/([^/]+)", (r, g) -> {
            Store.Account a = user(g[0]);
            if (r.me != null && r.me != a) {
                long now = System.currentTimeMillis();
                s.of(s.visits, a.id).remove(r.me.id);
                s.of(s.visits, a.id).put(r.me.id, now);
                if (a.settings.optBoolean("visit", true)) {
                    push.notice(a.id, 1, "New visitor", r.me.profile.optString("name", "Someone") + " viewed your profile", r.me.id);
                }
            }
            return J.o("user", s.user(a, a == r.me, "true".equals(r.q("l"))));
        });
    }

    // ------------------------------------------------------------------ follows, blocks, nearby

    private JSONObject located(Store.Account a, String key, Long time) {
        JSONObject u = s.user(a, false, false);
        if (key != null) {
            J.put(u, key, time);
        }
        return u;
    }

    private void contactRoutes() {
        route("POST", "/follow/user/([^/]+)", (r, g) -> {
            Store.Account me = me(r);
            Store.Account other = user(g[0]);
            if (other == me || s.blocked(me.id, other.id)) {
                throw new Fail(1130, "can't follow");
            }
            if (s.follows(me.id, other.id)) {
                throw new Fail(1038, "already followed");
            }
            long now = System.currentTimeMillis();
            s.of(s.follows, me.id).put(other.id, now);
            push.event(other.id, "f", J.o("fUid", me.id, "fTime", now, "fType", 1), me.id);
            return J.o("followTime", s.of(s.follows, me.id).get(other.id), "isfriend", s.friends(me.id, other.id),
                    "locTime", other.locTime, "lo", other.lo, "la", other.la);
        });
        route("DELETE", "/follow/user/([^/]+)", (r, g) -> {
            Store.Account me = me(r);
            if (s.of(s.follows, me.id).remove(g[0]) != null) {
                push.event(g[0], "f", J.o("fUid", me.id, "fTime", System.currentTimeMillis(), "fType", 2), me.id);
            }
            return null;
        });
        route("GET", "/follow/users", (r, g) -> {
            List<JSONObject> users = new ArrayList<>();
            for (Map.Entry<String, Long> f : s.of(s.follows, me(r).id).entrySet()) {
                users.add(located(s.users.get(f.getKey()), "followTime", f.getValue()));
            }
            return J.o("users", J.a(users));
        });
        route("GET", "/follow/friends", (r, g) -> {
            Store.Account me = me(r);
            List<JSONObject> users = new ArrayList<>();
            for (Map.Entry<String, Long> f : s.of(s.follows, me.id).entrySet()) {
                if (s.follows(f.getKey(), me.id)) {
                    users.add(located(s.users.get(f.getKey()), "followTime", f.getValue()));
                }
            }
            return J.o("friends", J.a(users));
        });
        route("GET", "/follow/fans", (r, g) -> {
            Store.Account me = me(r);
            List<JSONObject> users = new ArrayList<>();
            for (String id : page(s.fans(me.id), r.qi("o", 0), r.qi("l", PAGE))) {
                users.add(located(s.users.get(id), "followTime", s.of(s.follows, id).get(me.id)));
            }
            return J.o("fans", J.a(users));
        });
        route("GET", "/follow/usersandfriends", (r, g) -> {
            Store.Account me = me(r);
            List<JSONObject> users = new ArrayList<>();
            List<String> friends = new ArrayList<>();
            for (Map.Entry<String, Long> f : s.of(s.follows, me.id).entrySet()) {
                users.add(located(s.users.get(f.getKey()), "followTime", f.getValue()));
                if (s.follows(f.getKey(), me.id)) {
                    friends.add(f.getKey());
                }
            }
            return J.o("users", J.a(users), "friendIds", J.a(friends));
        });
        route("POST", "/block/user/([^/]+)", (r, g) -> {
            Store.Account me = me(r);
            Store.Account other = user(g[0]);
            s.of(s.blocks, me.id).put(other.id, System.currentTimeMillis());
            s.of(s.follows, me.id).remove(other.id);
            s.of(s.follows, other.id).remove(me.id);
            return null;
        });
        route("DELETE", "/block/user/([^/]+)", (r, g) -> {
            s.of(s.blocks, me(r).id).remove(g[0]);
            return null;
        });
        route("GET", "/block/users", (r, g) -> {
            List<JSONObject> users = new ArrayList<>();
            for (Map.Entry<String, Long> b : s.of(s.blocks, me(r).id).entrySet()) {
                users.add(located(s.users.get(b.getKey()), "blockTime", b.getValue()));
            }
            return J.o("users", J.a(users));
        });
        route("PUT", "/report", (r, g) -> report(r));
        route("PUT", "/comment/report", (r, g) -> report(r));
        route("GET", "/nearby/users", (r, g) -> {
            Double lo = r.qd("lo");
            Double la = r.qd("la");
            Integer gender = r.q("g") == null ? null : r.qi("g", 0);
            int days = r.qi("ld", 0);
            long now = System.currentTimeMillis();
            List<Store.Account> list = new ArrayList<>();
            for (Store.Account a : s.users.values()) {
                if (a == r.me || a.lo == null || s.blocked(viewer(r), a.id)) {
                    continue;
                }
                if (gender != null && a.profile.optInt("gender", -1) != gender) {
                    continue;
                }
                if (days > 0 && now - a.locTime > days * 86400000L) {
                    continue;
                }
                list.add(a);
            }
            list.sort(Comparator.comparingDouble(a -> Store.distance(lo, la, a.lo, a.la)));
            List<JSONObject> users = new ArrayList<>();
            for (Store.Account a : page(list, r.qi("o", 0), r.qi("l", PAGE))) {
                users.add(s.user(a, false, false));
            }
            return J.o("users", J.a(users), "curTime", now);
        });
        route("PUT", "/chat/([^/]+)/read", (r, g) -> {
            Store.Account me = me(r);
            long now = System.currentTimeMillis();
            Map<String, List<String>> bySender = new LinkedHashMap<>();
            Map<String, String> sessionOf = new HashMap<>();
            for (String mid : J.strings(r.json().optJSONArray("mids"))) {
                Store.Message m = s.messages.get(mid);
                if (m != null && m.recipients.contains(me.id) && !m.readTimes.containsKey(me.id)) {
                    m.readTimes.put(me.id, now);
                    bySender.computeIfAbsent(m.senderId, k -> new ArrayList<>()).add(mid);
                    sessionOf.put(m.senderId, m.groupId != null ? m.groupId : me.id);
                }
            }
            for (Map.Entry<String, List<String>> e : bySender.entrySet()) {
                push.event(e.getKey(), "rd", J.o("csid", sessionOf.get(e.getKey()), "rTime", now,
                        "mid", J.a(e.getValue())), me.id);
            }
            return null;
        });
    }

    private JSONObject report(Req r) {
        JSONObject report = J.copy(r.json());
        J.put(report, "by", me(r).id);
        J.put(report, "time", System.currentTimeMillis());
        s.reports.add(report);
        return null;
    }

    // ------------------------------------------------------------------ moments, comments, tags

    private boolean visible(Store.Moment m, Req r) {
        return s.users.containsKey(m.userId) && !s.blocked(viewer(r), m.userId);
    }

    private List<Store.Moment> hot(List<Store.Moment> list) {
        long now = System.currentTimeMillis();
        list.sort((a, b) -> a.score(now) != b.score(now) ? b.score(now) - a.score(now) : Long.compare(b.postTime, a.postTime));
        return list;
    }

    private List<Store.Moment> newest(List<Store.Moment> list) {
        list.sort((a, b) -> Long.compare(b.postTime, a.postTime));
        return list;
    }

    private List<Store.Moment> moments(Req r, java.util.function.Predicate<Store.Moment> filter) {
        List<Store.Moment> list = new ArrayList<>();
        for (Store.Moment m : s.moments.values()) {
            if (visible(m, r) && filter.test(m)) {
                list.add(m);
            }
        }
        return list;
    }

    private JSONObject momentPage(Req r, List<Store.Moment> list) {
        List<JSONObject> out = new ArrayList<>();
        for (Store.Moment m : page(list, r.qi("o", 0), r.qi("l", PAGE))) {
            out.add(s.moment(m, viewer(r), Math.min(3, r.qi("cl", 3))));
        }
        return J.o("moments", J.a(out));
    }

    private Store.Moment moment(String id) {
        Store.Moment m = s.moments.get(id);
        if (m == null) {
            throw new Fail(1905, "moment deleted");
        }
        return m;
    }

    private JSONObject tagSummary(String tag, int hotOffset, int hotLimit) {
        List<Store.Moment> list = new ArrayList<>();
        for (Store.Moment m : s.moments.values()) {
            if (m.tags.contains(tag)) {
                list.add(m);
            }
        }
        long now = System.currentTimeMillis();
        int fresh = 0;
        int activity = 0;
        for (Store.Moment m : list) {
            fresh += now - m.postTime < 86400000L ? 1 : 0;
            activity += m.likes.size() + m.comments.size();
        }
        List<JSONObject> hot = new ArrayList<>();
        for (Store.Moment m : page(hot(list), hotOffset, hotLimit)) {
            hot.add(J.o("mid", m.id, "trid", m.trid()));
        }
        return J.o("tag", tag, "hot", J.a(hot), "newCount", fresh, "activityCount", activity, "momentCount", list.size());
    }

    private List<String> tagsByActivity() {
        List<String> list = new ArrayList<>(s.tags.keySet());
        Map<String, Integer> weight = new HashMap<>();
        for (String tag : list) {
            JSONObject sum = tagSummary(tag, 0, 0);
            weight.put(tag, sum.optInt("activityCount") + sum.optInt("momentCount") * 2);
        }
        list.sort((a, b) -> weight.get(b) - weight.get(a));
        return list;
    }

    /** The newest moments of people the viewer follows, as MessageRef entries. */
    private JSONArray followRefs(Req r, int limit) {
        List<JSONObject> refs = new ArrayList<>();
        if (r.me != null) {
            String me = r.me.id;
            for (Store.Moment m : page(newest(moments(r, m -> s.follows(me, m.userId))), 0, limit)) {
                refs.add(J.o("mid", m.id, "trid", m.trid()));
            }
        }
        return J.a(refs);
    }

    private JSONObject tagMoments(Req r, boolean byHot) {
        String tag = r.json().optString("tag", null);
        List<Store.Moment> list = moments(r, m -> m.tags.contains(tag));
        return momentPage(r, byHot ? hot(list) : newest(list));
    }

    private void momentRoutes() {
        route("PUT", "/moment", (r, g) -> {
            Store.Account me = me(r);
            JSONObject body = r.json();
            Store.Moment m = new Store.Moment();
            m.id = s.nid();
            m.userId = me.id;
            m.postTime = System.currentTimeMillis();
            m.lo = r.qd("lo") != null ? r.qd("lo") : me.lo;
            m.la = r.qd("la") != null ? r.qd("la") : me.la;
            List<String> created = new ArrayList<>();
            for (String tag : J.strings(body.optJSONArray("tags"))) {
                if (!tag.isEmpty() && !m.tags.contains(tag)) {
                    m.tags.add(tag);
                    if (!s.tags.containsKey(tag)) {
                        s.tags.put(tag, m.postTime);
                        created.add(tag);
                    }
                }
            }
            body.remove("tags");
            m.data = body;
            s.moments.put(m.id, m);
            for (String fan : s.fans(me.id)) {
                Store.Account f = s.users.get(fan);
                if (f != null && f.settings.optBoolean("friendMoment", true)) {
                    push.notice(fan, 2, "New moment", me.profile.optString("name", "Someone") + " posted a moment", me.id);
                }
            }
            return J.o("id", m.id, "postTime", m.postTime, "createdTags", J.a(created));
        });
        route("GET", "/moment/hot", (r, g) -> {
            JSONObject json = momentPage(r, hot(moments(r, m -> true)));
            J.put(json, "curTime", System.currentTimeMillis());
            int ho = r.qi("ho", 0);
            int hl = r.qi("hl", 5);
            List<JSONObject> hotTags = new ArrayList<>();
            for (String tag : page(tagsByActivity(), ho, hl)) {
                hotTags.add(tagSummary(tag, 0, 3));
            }
            J.put(json, "hotTags", J.a(hotTags));
            J.put(json, "follow", followRefs(r, 1));
            if (!"false".equals(r.q("nt"))) {
                J.put(json, "banners", banners(hotTags));
            }
            return json;
        });
        route("GET", "/moment/follow", (r, g) -> {
            String me = me(r).id;
            return momentPage(r, newest(moments(r, m -> s.follows(me, m.userId))));
        });
        route("GET", "/moment/user/([^/]+)", (r, g) -> momentPage(r, newest(moments(r, m -> m.userId.equals(g[0])))));
        route("GET", "/moment/distance", (r, g) -> {
            Double lo = r.qd("lo");
            Double la = r.qd("la");
            // g=1 or g=2 keeps the moments of male or female authors only.
            Integer gender = r.q("g") == null ? null : r.qi("g", 0);
            List<Store.Moment> list = moments(r, m -> m.lo != null && (gender == null
                    || (s.users.get(m.userId) != null && s.users.get(m.userId).profile.optInt("gender", -1) == gender)));
            list.sort(Comparator.comparingDouble(m -> Store.distance(lo, la, m.lo, m.la)));
            return momentPage(r, list);
        });
        route("POST", "/moment/tag/new", (r, g) -> tagMoments(r, false));
        route("POST", "/moment/tag/hot", (r, g) -> tagMoments(r, true));
        route("POST", "/moment/locate", (r, g) -> {
            List<String> known = new ArrayList<>();
            for (String c : J.strings(r.json().optJSONArray("city"))) {
                for (Object[] city : CITIES) {
                    if (((String) city[0]).equalsIgnoreCase(c.trim())) {
                        known.add((String) city[0]);
                    }
                }
            }
            return J.o("city", J.a(known), "locby", known.isEmpty() ? "none" : "city");
        });
        route("POST", "/moment/like/([^/]+)", (r, g) -> {
            Store.Account me = me(r);
            Store.Moment m = moment(g[0]);
            if (!m.likes.containsKey(me.id)) {
                long now = System.currentTimeMillis();
                m.likes.put(me.id, now);
                Store.Account owner = s.users.get(m.userId);
                if (!m.userId.equals(me.id) && owner != null && owner.settings.optBoolean("like", true)) {
                    push.event(m.userId, "aml", J.o("mid", m.id, "trid", m.trid(), "lTime", now,
                            "lUser", s.brief(me.id)), me.id);
                }
            }
            return J.o("likeCount", m.likes.size());
        });
        route("POST", "/moment/unlike/([^/]+)", (r, g) -> {
            Store.Moment m = moment(g[0]);
            m.likes.remove(me(r).id);
            return J.o("likeCount", m.likes.size());
        });
        route("GET", "/moment/([^/]+)/likes", (r, g) -> {
            List<String> ids = new ArrayList<>(moment(g[0]).likes.keySet());
            java.util.Collections.reverse(ids);
            List<JSONObject> users = new ArrayList<>();
            for (String id : page(ids, r.qi("o", 0), r.qi("l", PAGE))) {
                if (s.users.containsKey(id)) {
                    users.add(s.user(s.users.get(id), false, false));
                }
            }
            return J.o("users", J.a(users));
        });
        route("GET", "/moment/([^/]+)", (r, g) -> J.o("moment", s.moment(moment(g[0]), viewer(r), 3)));
        route("DELETE", "/moment/([^/]+)", (r, g) -> {
            Store.Moment m = moment(g[0]);
            if (!m.userId.equals(me(r).id)) {
                throw new Fail(1906, "not your moment");
            }
            s.moments.remove(m.id);
            return null;
        });
        route("PUT", "/comment/([^/]+)", (r, g) -> {
            Store.Account me = me(r);
            Store.Moment m = s.moments.get(g[0]);
            if (m == null) {
                throw new Fail(1095, "moment deleted");
            }
            if (s.blocked(me.id, m.userId)) {
                throw new Fail(1130, "blocked");
            }
            Store.Comment c = new Store.Comment();
            c.id = s.nid();
            c.userId = me.id;
            c.text = r.json().optString("comment", "");
            c.targetId = r.json().optString("targetId", null);
            c.time = System.currentTimeMillis();
            c.lo = r.qd("lo");
            c.la = r.qd("la");
            m.comments.add(c);
            JSONObject content = J.o("trid", m.trid(), "c", s.comment(m, c));
            J.put(content.optJSONObject("c"), "user", s.brief(me.id));
            if (c.targetId != null && s.users.containsKey(c.targetId)) {
                J.put(content.optJSONObject("c"), "targetUser", s.brief(c.targetId));
            }
            java.util.Set<String> notify = new java.util.LinkedHashSet<>();
            notify.add(m.userId);
            if (c.targetId != null) {
                notify.add(c.targetId);
            }
            notify.remove(me.id);
            for (String to : notify) {
                Store.Account a = s.users.get(to);
                if (a != null && a.settings.optBoolean("comment", true)) {
                    push.event(to, "ac", content, me.id);
                }
            }
            return J.o("id", c.id, "time", c.time);
        });
        route("GET", "/comment/bymoment/([^/]+)", (r, g) -> {
            Store.Moment m = s.moments.get(g[0]);
            if (m == null) {
                throw new Fail(1095, "moment deleted");
            }
            long skip = r.q("s") == null ? 0 : r.qi("s", 0) * 86400000L;
            long now = System.currentTimeMillis();
            List<Store.Comment> list = new ArrayList<>();
            for (Store.Comment c : m.comments) {
                if (skip == 0 || now - c.time >= skip) {
                    list.add(c);
                }
            }
            List<JSONObject> out = new ArrayList<>();
            for (Store.Comment c : page(list, r.qi("o", 0), r.qi("l", PAGE))) {
                out.add(s.comment(m, c));
            }
            JSONObject mj = s.moment(m, viewer(r), 0);
            return J.o("comments", J.a(out), "commentCount", m.comments.size(), "likeCount", m.likes.size(),
                    "liked", mj.opt("liked"), "likeUsers", mj.opt("likeUsers"));
        });
        route("DELETE", "/comment/(owner/)?([^/]+)/([^/]+)", (r, g) -> {
            Store.Account me = me(r);
            Store.Moment m = moment(g[1]);
            Store.Comment found = null;
            for (Store.Comment c : m.comments) {
                if (c.id.equals(g[2])) {
                    found = c;
                }
            }
            if (found == null) {
                throw new Fail(1907, "no such comment");
            }
            boolean owner = g[0] != null;
            if (owner ? !m.userId.equals(me.id) : !found.userId.equals(me.id)) {
                throw new Fail(1906, "not allowed");
            }
            m.comments.remove(found);
            for (String to : new String[] {m.userId, found.targetId}) {
                if (to != null && !to.equals(me.id)) {
                    push.event(to, "dc", J.o("cid", found.id, "dUid", me.id), me.id);
                }
            }
            return null;
        });
        route("GET", "/tag", (r, g) -> {
            List<JSONObject> tags = new ArrayList<>();
            for (String tag : page(tagsByActivity(), r.qi("o", 0), r.qi("l", PAGE))) {
                tags.add(tagSummary(tag, r.qi("ho", 0), r.qi("hl", 3)));
            }
            return J.o("tags", J.a(tags), "follow", followRefs(r, r.qi("hl", 3)));
        });
        route("POST", "/tag/keyword(/sortbyname|/sortbylength)?", (r, g) -> {
            String k = r.json().optString("k", "").toLowerCase();
            List<String> list = new ArrayList<>();
            for (String tag : s.tags.keySet()) {
                if (tag.toLowerCase().contains(k)) {
                    list.add(tag);
                }
            }
            if ("/sortbyname".equals(g[0])) {
                list.sort(Comparator.comparing((String t) -> !t.toLowerCase().startsWith(k)).thenComparing(String::compareToIgnoreCase));
            } else if ("/sortbylength".equals(g[0])) {
                list.sort(Comparator.comparingInt(String::length));
            }
            List<JSONObject> tags = new ArrayList<>();
            for (String tag : page(list, r.qi("o", 0), r.qi("l", PAGE))) {
                tags.add("/sortbylength".equals(g[0]) ? tagSummary(tag, 0, 3) : J.o("tag", tag));
            }
            return J.o("tags", J.a(tags));
        });
    }

    /** Banners: one per hot tag, linking to the tag's hot page; images are placeholder resources. */
    private JSONObject banners(List<JSONObject> hotTags) {
        List<JSONObject> items = new ArrayList<>();
        int num = 0;
        for (JSONObject tag : hotTags.subList(0, Math.min(3, hotTags.size()))) {
            items.add(J.o("id", "banner-" + num, "bid", placeholder("banner-" + num, 0x3366cc + num * 0x201000), "num", num,
                    "rem", tag.optString("tag"), "url", "talent://pages/tag/" + tag.optString("tag") + "/hot"));
            num++;
        }
        if (items.isEmpty()) {
            items.add(J.o("id", "banner-new", "bid", placeholder("banner-new", 0x339966), "num", 0, "rem", "new moment",
                    "url", "talent://pages/newmoment"));
        }
        return J.o("id", "banners", "updateTime", System.currentTimeMillis(), "whRatio", 3.0, "items", J.a(items));
    }

    private String placeholder(String id, int rgb) {
        if (!s.resources.containsKey(id)) {
            Store.Resource res = new Store.Resource();
            res.id = id;
            res.type = "banner";
            res.data = Media.png(96, 32, rgb & 0xffffff);
            res.contentType = "image/png";
            res.time = System.currentTimeMillis();
            s.resources.put(id, res);
        }
        return id;
    }

    // ------------------------------------------------------------------ groups

    private Store.Group group(String id) {
        Store.Group grp = s.groups.get(id);
        if (grp == null || grp.dismissed) {
            throw new Fail(12001, "no such group");
        }
        return grp;
    }

    /** A group for its profile and members, whose callers read 1041 for a dismissed one. */
    private Store.Group shown(String id) {
        Store.Group grp = s.groups.get(id);
        if (grp != null && grp.dismissed) {
            throw new Fail(1041, "group dismissed");
        }
        return group(id);
    }

    private Store.Group managed(Req r, String id) {
        Store.Group grp = group(id);
        if (!grp.canManage(me(r).id)) {
            throw new Fail(12003, "not a group admin");
        }
        return grp;
    }

    private void toMembers(Store.Group grp, String type, JSONObject content, String from, String... extra) {
        List<String> to = new ArrayList<>(grp.members.keySet());
        for (String id : extra) {
            if (id != null && !to.contains(id)) {
                to.add(id);
            }
        }
        for (String uid : to) {
            push.event(uid, type, content, from);
        }
    }

    private Store.Member join(Store.Group grp, String uid, int type) {
        Store.Member m = new Store.Member();
        m.userId = uid;
        m.type = type;
        m.joinTime = System.currentTimeMillis();
        m.updateTime = m.joinTime;
        grp.members.put(uid, m);
        return m;
    }

    private JSONObject joined(Store.Group grp, String uid, String by, String applicationId) {
        Store.Account a = s.users.get(uid);
        Store.Member approver = by == null ? null : grp.members.get(by);
        return J.o("acid", applicationId, "cgid", grp.id, "uid", uid, "auid", by,
                "abt", approver == null ? 0 : approver.type, "lo", a == null ? null : a.lo,
                "la", a == null ? null : a.la, "locTime", a == null || a.locTime == null ? 0L : a.locTime,
                "mcnt", grp.members.size());
    }

    private JSONObject groups(Req r, List<Store.Group> list, boolean count) {
        List<JSONObject> out = new ArrayList<>();
        for (Store.Group grp : page(list, r.qi("o", 0), r.qi("l", PAGE))) {
            out.add(s.group(grp, viewer(r)));
        }
        JSONObject json = J.o("groups", J.a(out));
        if (count) {
            J.put(json, "count", list.size());
        }
        return json;
    }

    private List<Store.Group> findGroups(java.util.function.Predicate<Store.Group> filter) {
        List<Store.Group> list = new ArrayList<>();
        for (Store.Group grp : s.groups.values()) {
            if (!grp.dismissed && filter.test(grp)) {
                list.add(grp);
            }
        }
        return list;
    }

    private JSONObject searchGroups(Req r, int sort) {
        String k = r.json().optString("k", "").toLowerCase();
        String viewer = viewer(r);
        List<Store.Group> list = findGroups(grp -> (grp.status() == 1 || grp.members.containsKey(viewer))
                && (grp.info.optString("name").toLowerCase().contains(k) || grp.info.optString("groupNumber").equals(k)));
        boolean byNumber = !list.isEmpty() && list.get(0).info.optString("groupNumber").equals(k);
        if (sort == 1) {
            list.sort(Comparator.comparing((Store.Group grp) -> !grp.info.optString("name").toLowerCase().startsWith(k))
                    .thenComparing(grp -> grp.info.optString("name").toLowerCase()));
        } else if (sort == 2) {
            list.sort(Comparator.comparingInt(grp -> grp.info.optString("name").length()));
        }
        JSONObject json = groups(r, list, false);
        J.put(json, "by", byNumber ? 2 : 1);
        return json;
    }

    private void groupRoutes() {
        route("POST", "/group", (r, g) -> {
            Store.Account me = me(r);
            int created = findGroups(grp -> me.id.equals(grp.creator())).size();
            if (created >= MAX_CREATE_GROUPS) {
                throw new Fail(12010, "too many groups");
            }
            JSONObject body = r.json();
            Store.Group grp = new Store.Group();
            grp.id = s.nid();
            grp.createTime = System.currentTimeMillis();
            grp.updateTime = grp.createTime;
            updateInfo(grp, body);
            J.put(grp.info, "creatorId", me.id);
            J.put(grp.info, "groupNumber", s.nextGroupNumber());
            J.put(grp.info, "maxMemberCount", MAX_MEMBERS);
            J.put(grp.info, "status", 1);
            join(grp, me.id, 100);
            s.groups.put(grp.id, grp);
            return J.o("group", s.group(grp, me.id));
        });
        route("POST", "/group/keyword", (r, g) -> searchGroups(r, 0));
        route("POST", "/group/keyword/sortbyname", (r, g) -> searchGroups(r, 1));
        route("POST", "/group/keyword/sortbylength", (r, g) -> searchGroups(r, 2));
        route("GET", "/group/mygroup", (r, g) -> {
            String me = me(r).id;
            return groups(r, findGroups(grp -> grp.members.containsKey(me)), false);
        });
        route("GET", "/group/distance", (r, g) -> {
            Double lo = r.qd("lo");
            Double la = r.qd("la");
            List<Store.Group> list = findGroups(grp -> grp.status() == 1);
            list.sort(Comparator.comparingDouble(grp -> Store.distance(lo, la, grp.info.optDouble("lo", Double.NaN),
                    grp.info.optDouble("la", Double.NaN))));
            return groups(r, list, false);
        });
        route("GET", "/group/placeid", (r, g) -> groups(r, findGroups(grp -> grp.status() == 1
                && grp.info.optString("placeId").equals(r.q("p"))), true));
        route("POST", "/group/joingroup", (r, g) -> {
            Store.Account me = me(r);
            Store.Ticket t = s.tickets.get(r.q("t"));
            if (t == null || !t.inviteeId.equals(me.id) || t.expireTime < System.currentTimeMillis()) {
                throw new Fail(12020, "invitation expired");
            }
            Store.Group grp = s.groups.get(t.groupId);
            if (grp == null || grp.dismissed) {
                throw new Fail(12003, "group no longer exists");
            }
            if (grp.members.containsKey(me.id)) {
                throw new Fail(12040, "already a member");
            }
            if (grp.members.size() >= MAX_MEMBERS) {
                throw new Fail(12025, "group full");
            }
            join(grp, me.id, 0);
            toMembers(grp, "cgjd", joined(grp, me.id, t.inviterId, null), t.inviterId);
            s.tickets.remove(t.id);
            return J.o("group", s.group(grp, me.id));
        });
        route("POST", "/group/invite", (r, g) -> {
            Store.Account me = me(r);
            Store.Group grp = group(r.json().optString("groupId"));
            if (!grp.members.containsKey(me.id)) {
                throw new Fail(12003, "not a member");
            }
            long now = System.currentTimeMillis();
            for (String uid : J.strings(r.json().optJSONArray("userIds"))) {
                if (!s.users.containsKey(uid) || grp.members.containsKey(uid) || s.blocked(me.id, uid)) {
                    continue;
                }
                Store.Ticket t = new Store.Ticket();
                t.id = s.nid();
                t.groupId = grp.id;
                t.inviterId = me.id;
                t.inviteeId = uid;
                t.expireTime = now + 7 * 86400000L;
                s.tickets.put(t.id, t);
                JSONArray icons = J.array(grp.info.opt("icons"));
                JSONObject icon = icons.optJSONObject(0);
                JSONObject content = J.o("gid", grp.id, "gname", grp.info.optString("name"), "gnumb",
                        grp.info.optString("groupNumber"), "trid", icon == null ? null : icon.optString("trid", null),
                        "tkid", t.id, "authtype", "invite", "etime", t.expireTime);
                push.deliver(me.id, null, new String[] {uid}, "groupauth", content, null, null, null);
            }
            return J.o("curTime", now);
        });
        route("POST", "/group/application/approve/([^/]+)/([^/]+)", (r, g) -> resolve(r, g[0], g[1], true));
        route("POST", "/group/application/reject/([^/]+)/([^/]+)", (r, g) -> resolve(r, g[0], g[1], false));
        route("POST", "/group/application/([^/]+)", (r, g) -> {
            Store.Account me = me(r);
            Store.Group grp = group(g[0]);
            if (grp.members.containsKey(me.id)) {
                throw new Fail(12012, "already a member");
            }
            Store.Application app = new Store.Application();
            app.id = s.nid();
            app.userId = me.id;
            app.reason = r.json().optString("description", "");
            app.time = System.currentTimeMillis();
            grp.applications.put(app.id, app);
            JSONObject content = J.o("cgid", grp.id, "auid", me.id, "acid", app.id, "acr", app.reason,
                    "la", me.la == null ? 0.0 : me.la, "lo", me.lo == null ? 0.0 : me.lo,
                    "locTime", me.locTime == null ? 0L : me.locTime);
            for (Store.Member m : grp.members.values()) {
                if (m.type >= 10) {
                    push.event(m.userId, "cgac", content, me.id);
                }
            }
            return J.o("id", app.id);
        });
        route("POST", "/group/requestrecover/([^/]+)", (r, g) -> {
            Store.Group grp = managed(r, g[0]);
            grp.recoverRequests.add(me(r).id);
            return null;
        });
        route("POST", "/group/([^/]+)/(visible|invisible)", (r, g) -> {
            Store.Group grp = owned(r, g[0]);
            int status = grp.status();
            if (status == 1 || status == 2) {
                J.put(grp.info, "status", "visible".equals(g[1]) ? 1 : 2);
            }
            grp.updateTime = System.currentTimeMillis();
            toMembers(grp, "cgstc", J.o("cgid", grp.id, "puid", me(r).id, "stat", grp.status(), "utime", grp.updateTime), me(r).id);
            return J.o("updateTime", grp.updateTime);
        });
        route("GET", "/(?:my)?group/([^/]+)/members", (r, g) -> {
            Store.Group grp = shown(g[0]);
            List<JSONObject> members = new ArrayList<>();
            List<Store.Member> list = new ArrayList<>(grp.members.values());
            list.sort((a, b) -> b.type - a.type);
            boolean mine = r.path.contains("/mygroup/");
            for (Store.Member m : mine ? list : page(list, r.qi("o", 0), r.qi("l", 0))) {
                members.add(s.member(m, m.userId.equals(viewer(r))));
            }
            return J.o("members", J.a(members));
        });
        route("GET", "/group/([^/]+)/joined", (r, g) -> groups(r, findGroups(grp -> grp.members.containsKey(g[0])
                && (grp.status() == 1 || g[0].equals(viewer(r)) || grp.members.containsKey(viewer(r)))), true));
        route("PUT", "/group/([^/]+)/admin/([^/]+)", (r, g) -> admin(r, g[0], g[1], true));
        route("DELETE", "/group/([^/]+)/admin/([^/]+)", (r, g) -> admin(r, g[0], g[1], false));
        route("DELETE", "/group/([^/]+)/member/([^/]+)", (r, g) -> {
            Store.Account me = me(r);
            Store.Group grp = managed(r, g[0]);
            Store.Member target = grp.members.get(g[1]);
            Store.Member mine = grp.members.get(me.id);
            if (target == null || target.type >= mine.type) {
                throw new Fail(12004, "can't remove this member");
            }
            grp.members.remove(g[1]);
            long now = System.currentTimeMillis();
            toMembers(grp, "cgrm", J.o("cgid", grp.id, "ruids", J.a(List.of(g[1])).toString(), "rbuid", me.id,
                    "rbt", mine.type, "mcnt", grp.members.size()), me.id, g[1]);
            return J.o("curTime", now);
        });
        route("DELETE", "/group/([^/]+)/leave", (r, g) -> {
            Store.Account me = me(r);
            Store.Group grp = group(g[0]);
            Store.Member mine = grp.members.get(me.id);
            if (mine == null || mine.type == 100) {
                throw new Fail(12005, "the owner can't leave");
            }
            grp.members.remove(me.id);
            grp.updateTime = System.currentTimeMillis();
            toMembers(grp, "cglv", J.o("cgid", grp.id, "luid", me.id, "mcnt", grp.members.size()), me.id);
            return J.o("updateTime", grp.updateTime, "curTime", grp.updateTime);
        });
        route("PUT", "/group/([^/]+)/nickname", (r, g) -> {
            Store.Account me = me(r);
            Store.Group grp = group(g[0]);
            Store.Member mine = member(grp, me.id);
            mine.nickName = r.q("n");
            mine.updateTime = System.currentTimeMillis();
            toMembers(grp, "cgnc", J.o("cgid", grp.id, "auid", me.id, "name", mine.nickName == null ? "" : mine.nickName), me.id);
            return J.o("updateTime", mine.updateTime);
        });
        route("PUT", "/group/([^/]+)/setting", (r, g) -> {
            Store.Member mine = member(group(g[0]), me(r).id);
            mine.settings = r.qi("t", 0);
            mine.updateTime = System.currentTimeMillis();
            return J.o("updateTime", mine.updateTime);
        });
        route("GET", "/group/([^/]+)", (r, g) -> J.o("group", s.group(shown(g[0]), viewer(r))));
        route("PUT", "/group/([^/]+)", (r, g) -> {
            Store.Account me = me(r);
            Store.Group grp = managed(r, g[0]);
            JSONObject body = r.json();
            updateInfo(grp, body);
            grp.updateTime = System.currentTimeMillis();
            toMembers(grp, "cgud", J.o("cgid", grp.id, "puid", me.id, "name", grp.info.optString("name"),
                    "icons", J.array(grp.info.opt("icons")).toString(), "utime", grp.updateTime, "putime", grp.updateTime), me.id);
            return J.o("updateTime", grp.updateTime);
        });
        route("DELETE", "/group/([^/]+)", (r, g) -> {
            Store.Group grp = owned(r, g[0]);
            grp.dismissed = true;
            long now = System.currentTimeMillis();
            toMembers(grp, "cgdm", J.o("cgid", grp.id), me(r).id);
            return J.o("curTime", now);
        });
    }

    private Store.Member member(Store.Group grp, String uid) {
        Store.Member m = grp.members.get(uid);
        if (m == null) {
            throw new Fail(12003, "not a member");
        }
        return m;
    }

    private Store.Group owned(Req r, String id) {
        Store.Group grp = group(id);
        if (!me(r).id.equals(grp.creator())) {
            throw new Fail(12006, "not the owner");
        }
        return grp;
    }

    /** Takes the group fields the app sends (GroupInfo.toJson names coordinates longitude/latitude). */
    private void updateInfo(Store.Group grp, JSONObject body) {
        if (body.has("longitude")) {
            J.put(body, "lo", body.opt("longitude"));
        }
        if (body.has("latitude")) {
            J.put(body, "la", body.opt("latitude"));
        }
        for (String key : new String[] {"id", "longitude", "latitude", "creatorId", "groupNumber", "status", "memberCount",
                "maxMemberCount", "activeNumber", "updateTime", "createTime", "cachedAllMembers", "pendingUpdateTime",
                "deleteTime", "deleteType", "deleteBy", "settings", "previousUpdateTime", "previousUpdateTime "}) {
            body.remove(key);
        }
        if (body.has("icons")) {
            J.put(body, "icons", J.array(body.opt("icons")));
        }
        J.merge(grp.info, body);
        String placeId = grp.info.optString("placeId", null);
        if (placeId != null && !s.places.containsKey(placeId) && grp.info.has("lo")) {
            s.places.put(placeId, place(placeId, grp.info.optString("placeName"), "establishment",
                    grp.info.optDouble("lo"), grp.info.optDouble("la")));
        }
    }

    private JSONObject resolve(Req r, String gid, String appId, boolean approve) {
        Store.Account me = me(r);
        Store.Group grp = managed(r, gid);
        Store.Application app = grp.applications.get(appId);
        if (app == null || app.status != 0) {
            throw new Fail(12020, "application already handled", app == null ? null : String.valueOf(app.status));
        }
        if (approve && grp.members.size() >= MAX_MEMBERS) {
            throw new Fail(12011, "group full");
        }
        // The callers read status 2 as approved, any other as declined.
        app.status = approve ? 2 : 1;
        app.resolvedBy = me.id;
        long now = System.currentTimeMillis();
        if (approve) {
            if (!grp.members.containsKey(app.userId)) {
                join(grp, app.userId, 0);
            }
            toMembers(grp, "cgjd", joined(grp, app.userId, me.id, app.id), me.id);
        } else {
            JSONObject icon = J.array(grp.info.opt("icons")).optJSONObject(0);
            JSONObject content = J.o("acid", app.id, "cgid", grp.id, "rduid", app.userId, "ruid", me.id,
                    "rbt", grp.members.get(me.id).type, "name", grp.info.optString("name"));
            if (icon != null && icon.has("rid")) {
                J.put(content, "icon", J.o("trid", icon.optString("trid", icon.optString("rid")), "rid", icon.optString("rid")));
            }
            push.event(app.userId, "cgra", content, me.id);
            for (Store.Member m : grp.members.values()) {
                if (m.type >= 10) {
                    push.event(m.userId, "cgra", content, me.id);
                }
            }
        }
        return J.o("curTime", now);
    }

    private JSONObject admin(Req r, String gid, String uid, boolean add) {
        Store.Account me = me(r);
        Store.Group grp = owned(r, gid);
        Store.Member m = member(grp, uid);
        if (m.type == 100) {
            throw new Fail(12004, "the owner stays owner");
        }
        m.type = add ? 10 : 0;
        grp.updateTime = System.currentTimeMillis();
        m.updateTime = grp.updateTime;
        String ids = J.a(List.of(uid)).toString();
        toMembers(grp, "cgad", add ? J.o("cgid", gid, "auids", ids, "utime", grp.updateTime)
                : J.o("cgid", gid, "ruids", ids, "utime", grp.updateTime), me.id);
        return J.o("updateTime", grp.updateTime);
    }

    // ------------------------------------------------------------------ resources, stickers, places, combine

    private void otherRoutes() {
        route("POST", "/resource/upload", (r, g) -> {
            List<String> rids = new ArrayList<>();
            for (Media.Part part : Media.multipart(r.contentType, r.body)) {
                if (part.data.length == 0) {
                    continue;
                }
                Store.Resource res = new Store.Resource();
                res.id = "r" + s.nid();
                res.owner = viewer(r);
                res.type = r.q("t");
                res.data = part.data;
                res.contentType = Media.typeOf(part.data, part.contentType);
                res.time = System.currentTimeMillis();
                s.resources.put(res.id, res);
                rids.add(res.id);
            }
            // An upload with no file (a profile saved with only its text changed) stores nothing.
            return J.o("rids", J.a(rids));
        });
        route("GET", "/resource/batch/([^/]+)/image", (r, g) -> resource(g[0]));
        route("GET", "/resource/([^/]+)", (r, g) -> resource(g[0]));
        route("GET", "/stickersuit", (r, g) -> {
            List<JSONObject> out = new ArrayList<>();
            for (Store.Suit suit : page(new ArrayList<>(s.suits.values()), r.qi("o", 0), r.qi("l", PAGE))) {
                out.add(s.suit(suit));
            }
            return J.o("stickersuits", J.a(out));
        });
        route("GET", "/stickersuit/byname/([^/]+)", (r, g) -> J.o("stickersuit", s.suit(suit(g[0]))));
        route("GET", "/stickersuit/mystickersuit", (r, g) -> {
            List<JSONObject> out = new ArrayList<>();
            for (String name : me(r).stickers) {
                if (s.suits.containsKey(name)) {
                    out.add(s.suit(s.suits.get(name)));
                }
            }
            return J.o("mystickersuits", J.a(out));
        });
        route("POST", "/stickersuit/mystickersuit/reorder", (r, g) -> {
            Store.Account me = me(r);
            List<String> order = J.strings(r.json().optJSONArray("mystickersuits"));
            if (order.size() != me.stickers.size() || !order.containsAll(me.stickers)) {
                throw new Fail(1125, "my sticker suits changed");
            }
            me.stickers = order;
            return null;
        });
        route("DELETE", "/stickersuit/mystickersuit/([^/]+)", (r, g) -> J.o("success", me(r).stickers.remove(g[0])));
        route("GET", "/stickersuit/package/([^/]+)", (r, g) -> {
            Store.Suit suit = suit(g[0]);
            if (r.me != null && !r.me.stickers.contains(suit.name)) {
                r.me.stickers.add(suit.name);
            }
            return new Bin(suit.zip, "application/zip");
        });
        route("GET", "/stickersuit/stickers/([^/]+)/([^/]+)", (r, g) -> file(suit(g[0]), "stickers/" + g[1]));
        route("GET", "/stickersuit/store/([^/]+)/([^/]+)", (r, g) -> {
            Store.Suit suit = suit(g[0]);
            return suit.files.containsKey(g[1]) ? file(suit, g[1]) : file(suit, "stickers/" + g[1]);
        });
        route("POST", "/combine/profile", (r, g) -> combine(r));
        route("POST", "/combine/complete", (r, g) -> {
            JSONObject body = r.json();
            List<JSONObject> users = new ArrayList<>();
            for (String id : J.strings(body.optJSONArray("users"))) {
                if (s.users.containsKey(id)) {
                    users.add(s.user(s.users.get(id), id.equals(viewer(r)), false));
                }
            }
            List<JSONObject> groups = new ArrayList<>();
            for (String id : J.strings(body.optJSONArray("contactGroups"))) {
                Store.Group grp = s.groups.get(id);
                if (grp != null) {
                    groups.add(s.group(grp, viewer(r)));
                }
            }
            List<JSONObject> members = new ArrayList<>();
            JSONArray asked = body.optJSONArray("contactGroupMembers");
            for (int i = 0; asked != null && i < asked.length(); i++) {
                JSONObject entry = asked.optJSONObject(i);
                Store.Group grp = entry == null ? null : s.groups.get(entry.optString("contactGroupId"));
                if (grp == null) {
                    continue;
                }
                List<JSONObject> list = new ArrayList<>();
                for (String uid : J.strings(entry.optJSONArray("userIds"))) {
                    Store.Member m = grp.members.get(uid);
                    if (m != null) {
                        list.add(s.member(m, uid.equals(viewer(r))));
                    }
                }
                members.add(J.o(grp.id, J.a(list)));
            }
            return J.o("users", J.a(users), "contactGroups", J.a(groups), "contactGroupMembers", J.a(members));
        });
    }

    private Bin resource(String id) {
        Store.Resource res = s.resources.get(id);
        if (res == null) {
            throw new Fail(404, "no such resource " + id);
        }
        return new Bin(res.data, res.contentType);
    }

    private Store.Suit suit(String name) {
        Store.Suit suit = s.suits.get(name);
        if (suit == null) {
            throw new Fail(333, "no such sticker suit " + name);
        }
        return suit;
    }

    private Bin file(Store.Suit suit, String path) {
        byte[] data = suit.files.get(path);
        if (data == null) {
            throw new Fail(404, "no such sticker file " + path);
        }
        return new Bin(data, "image/png");
    }

    /** POST /combine/profile: runs each {url, method, body} and lists the answers in order. */
    private JSONObject combine(Req r) {
        List<Object> responses = new ArrayList<>();
        JSONArray reqs = r.json().optJSONArray("reqs");
        for (int i = 0; reqs != null && i < reqs.length(); i++) {
            JSONObject one = reqs.optJSONObject(i);
            Req sub = new Req();
            java.net.URI uri = java.net.URI.create(one.optString("url"));
            sub.method = one.optString("method", "get").toUpperCase();
            sub.path = uri.getPath();
            sub.q = Front.query(uri.getRawQuery());
            sub.cookies = r.cookies;
            Object body = one.opt("body");
            sub.body = body == null || body == JSONObject.NULL ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
            JSONObject answer;
            try {
                Object result = handle(sub);
                answer = result instanceof JSONObject ? (JSONObject) result : new JSONObject();
                J.put(answer, "code", 1);
            } catch (Fail f) {
                answer = J.o("code", f.code, "description", f.getMessage());
            }
            responses.add(answer);
        }
        return J.o("responses", J.a(responses));
    }

    // ------------------------------------------------------------------ places (maps.example:9999)

    private JSONObject place(String id, String name, String type, double lo, double la) {
        return J.o("place_id", id, "name", name, "types", J.a(List.of(type)),
                "vicinity", name + ", " + city(lo, la),
                "geometry", J.o("location", J.o("lat", la, "lng", lo)));
    }

    /** GET /rest/maps/api/place/nearbysearch/json: places around a point, nearest first. */
    JSONObject places(Req r) {
        synchronized (s) {
            // A request without "location" is answered here as if centred on latitude 0, longitude
            // 0. The real place search rejects a missing location with status INVALID_REQUEST.
            String[] ll = r.q("location") == null ? new String[] {"0", "0"} : r.q("location").split(",");
            double la = Double.parseDouble(ll[0]);
            double lo = Double.parseDouble(ll[1]);
            String cell = Math.round(lo * 100) + ":" + Math.round(la * 100);
            // The places are made up, not looked up. The first request for a 0.01-degree cell
            // stores the twelve PLACE_NAMES entries, offset a little around the cell's rounded
            // point, and later requests in that cell reuse them. The real nearby search returns
            // actual places, and it also checks the key and radius parameters, which this stub
            // never reads.
            if (!s.places.containsKey(cell + ":0")) {
                for (int i = 0; i < PLACE_NAMES.length; i++) {
                    double dlo = ((i * 37) % 11 - 5) * 0.0009;
                    double dla = ((i * 53) % 13 - 6) * 0.0008;
                    s.places.put(cell + ":" + i, place("p" + s.nid(), PLACE_NAMES[i][0], PLACE_NAMES[i][1],
                            Math.round(lo * 100) / 100.0 + dlo, Math.round(la * 100) / 100.0 + dla));
                }
            }
            String types = r.q("types") == null ? "" : r.q("types");
            List<JSONObject> list = new ArrayList<>();
            // The list is built from every stored place in every cell, with no radius cut-off,
            // then filtered by type and sorted by distance from the request point.
            for (JSONObject p : s.places.values()) {
                String type = p.optJSONArray("types").optString(0);
                if (types.isEmpty() || ("|" + types + "|").contains("|" + type + "|")) {
                    list.add(p);
                }
            }
            list.sort(Comparator.comparingDouble(p -> Store.distance(lo, la,
                    p.optJSONObject("geometry").optJSONObject("location").optDouble("lng"),
                    p.optJSONObject("geometry").optJSONObject("location").optDouble("lat"))));
            // The page token here is a plain decimal offset, for example "10" for the second page.
            // A token that is not a number throws NumberFormatException rather than returning the
            // INVALID_REQUEST status of the real service, whose tokens are opaque strings.
            int offset = r.q("pagetoken") == null ? 0 : Integer.parseInt(r.q("pagetoken"));
            // Each page holds 10 results, where the real search gives up to 20. The status is "OK"
            // even when the type filter leaves nothing, where the real service answers
            // ZERO_RESULTS.
            JSONObject json = J.o("status", "OK", "results", J.a(page(list, offset, 10)));
            if (offset + 10 < list.size()) {
                J.put(json, "next_page_token", Integer.toString(offset + 10));
            }
            return json;
        }
    }
}
