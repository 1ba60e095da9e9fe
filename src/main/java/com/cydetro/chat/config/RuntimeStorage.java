/*
 * Holds the app's settings and session values in one process-wide object backed by a private
 * SharedPreferences file. Most values are cached in a field: a getter loads its field from
 * preferences on first use and returns the cache afterwards, while a setter updates the field at
 * once and stages the change on one shared editor. Nothing is written to preferences until
 * commit() runs, which saves all staged changes together and drops the editor. init(Context) must
 * run before getInstance(). Lists and the followings map are stored as JSON text, wrapped in an
 * object whose single entry holds the array.
 */
package com.cydetro.chat.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import chat.log.Logger;
import com.cydetro.chat.model.FollowRecord;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.data.ParamMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeStorage {

    public static final String TAG = RuntimeStorage.class.getSimpleName();
    /**
     * Set only by init(); while it is null, getInstance() throws.
     */
    private static RuntimeStorage instance;

    /**
     * Kept only in memory, since no getter or setter touches preferences for it, so it is 0 at
     * every process start.
     */
    private Long syncVersion = 0L;

    /**
     * Each cache field below starts null, meaning "not read yet"; its getter fills it from
     * preferences, and a missing string key leaves it null, so the read repeats on the next call.
     */
    private String account;
    private String loginType;
    private String password;
    private String deviceToken;
    private String sessionId;
    private String cookie;
    private String host;
    private String server;
    private String addedVisitorMessageVersion;
    private Boolean accountUser;
    private String udpHost;
    private Integer udpPort;
    private Integer httpPort;
    private Integer tcpPort;
    private String language;
    private String country;
    private String alreadySyncToServerLanguage;
    private String ignoredVersionCode;
    private String facebookAccount;
    private String cityLocated;

    /**
     * The coordinates and maxVisitorTime are stored as strings and parsed back when first read.
     */
    private Double longitude;
    private Double latitude;
    private Long maxVisitorTime;
    private Long exploreBannerUpdateTime;
    private Integer maxCreateGroups;
    private Long locateTime;
    private List createdTags;
    private List tagsSearchHistory;
    private Boolean hasNewVisitors;
    private List myStickers;
    private Boolean notificationAlert;
    private Boolean notificationSound;
    private Boolean notificationVibrate;
    private Boolean showPreviewText;
    private Boolean fromStrangerAlert;
    private Boolean friendMomentAlert;
    private Boolean commentAlert;
    private Boolean likeAlert;
    private Boolean newFollowerAlert;
    private Boolean newVisitorAlert;
    /**
     * This second set of notification flags has its own keys, most ending in "fh". Each getter
     * defaults to true, and each setter skips the write when given null.
     */
    private Boolean notificationAlertFh;
    private Boolean notificationSoundFh;
    private Boolean notificationVibrateFh;
    private Boolean showPreviewTextFh;
    private Boolean fromStrangerAlertFh;
    private Boolean friendMomentAlertFh;
    private Boolean commentAlertFh;
    private Boolean likeAlertFh;
    private Boolean newFollowerAlertFh;
    private Boolean newVisitorAlertFh;
    private Boolean settingNotificationFailed;//latest setting of notification is failed
    private Boolean isLocation;
    /**
     * Maps a record id to its FollowRecord; stays null while nothing is stored under "following".
     */
    private ParamMap followings;
    private List friendUserIds;
    private String stateLocated;
    private String countryLocated;
    private List groupsSearchHistory;
    private UserProfile user;

    private SharedPreferences prefs;
    /**
     * One editor shared by every setter until commit() writes it and resets this field to null.
     */
    private SharedPreferences.Editor prefsEditor;

    private RuntimeStorage() {
    }

    public static RuntimeStorage getInstance() {
        if (instance == null) {
            // Reached when init() has not run yet, so callers learn of the missing setup at once
            // rather than through a later null.
            throw new NullPointerException("RuntimeStorage need be initialized while application started. ");
        }
        return instance;
    }

    // Should be initialize in application first.
    public static void init(Context context) {
        // Only the first call builds the instance; later calls keep the existing preferences and
        // ignore their context.
        if (instance == null) {
            instance = new RuntimeStorage();
            // Every key in this class lives in this one private file.
            instance.prefs = context.getSharedPreferences("miss",
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * Opens the editor on demand so that many setters batch into one commit. It shares the
     * instance lock with commit(), so the editor cannot be created and discarded at the same
     * moment.
     */
    private synchronized SharedPreferences.Editor getEditor() {
        if (prefsEditor == null) {
            prefsEditor = prefs.edit();
        }

        return prefsEditor;
    }

    public final String getDeviceToken() {
        // Reads key "dt", the same key setDeviceToken writes.
        if (deviceToken == null) {
            deviceToken = prefs.getString("dt", null);
        }

        return deviceToken;
    }

    public final String getSessionId() {
        if (sessionId == null) {
            sessionId = prefs.getString("sid", null);
        }

        return sessionId;
    }

    public final String getCookie() {
        if (cookie == null) {
            cookie = prefs.getString("cookie", null);
        }

        return cookie;
    }

    public final String getHost() {
        if (host == null) {
            host = prefs.getString("host", null);
        }

        return host;
    }

    public final Integer getHttpPort() {
        // -1 means no HTTP port has been stored; getServerPort() returns the same value.
        if (httpPort == null) {
            httpPort = prefs.getInt("httpPort", -1);
        }

        return httpPort;
    }

    public final Integer getTcpPort() {
        // -1 means no TCP port has been stored.
        if (tcpPort == null) {
            tcpPort = prefs.getInt("tcpPort", -1);
        }

        return tcpPort;
    }

    public final Boolean isAccountUser() {
        // A primitive default of false is boxed and cached, so after the first call this field is
        // never null.
        if (accountUser == null) {
            accountUser = prefs.getBoolean("isAccountUser", false);
        }

        return accountUser;
    }

    public final Double getLongitude() {
        // SharedPreferences has no double type, so the value is stored as text. A missing key
        // gives null, and that null is not cached, so the lookup repeats.
        if (longitude == null) {
            String longitudeStr = prefs.getString("longitude", null);

            if (longitudeStr == null) {
                longitude = null;
            } else {
                // Parses the text written by setLongitude through Double.toString, so the value
                // round-trips exactly.
                longitude = Double.valueOf(longitudeStr);
            }
        }

        return longitude;
    }

    public final Double getLatitude() {
        if (latitude == null) {
            String latitudeStr = prefs.getString("latitude", null);

            if (latitudeStr == null) {
                latitude = null;
            } else {
                latitude = Double.valueOf(latitudeStr);
            }
        }

        return latitude;
    }

    public final Long getMaxVisitorTime() {
        if (maxVisitorTime == null) {
            String maxVisitorTimeString = prefs.getString("maxVisitorTime", null);
            if (maxVisitorTimeString == null) {
                maxVisitorTime = null;
            } else {
                // Parses the decimal text written by setMaxVisitorTime.
                maxVisitorTime = Long.valueOf(maxVisitorTimeString);
            }
        }

        return maxVisitorTime;
    }

    /**
     * Returns a primitive int. -1 means never stored, whereas setMaxCreateGroups writes 0 for a
     * null argument.
     */
    public final int getMaxCreateGroups() {
        if (maxCreateGroups == null) {
            maxCreateGroups = prefs.getInt("maxCreateGroups", -1);
        }

        return maxCreateGroups;
    }

    public final boolean hasNewVisitors() {
        if (hasNewVisitors == null) {
            hasNewVisitors = prefs.getBoolean("hasNewVisitors", false);
        }

        return hasNewVisitors;
    }

    public final List getFriendUserIds() {
        // When the key is absent, the method returns null without creating a list, so callers and
        // the count method must handle null.
        if (friendUserIds == null) {
            String jsonStr = prefs.getString("friendUserIds", null);
            if (jsonStr == null) {
                return friendUserIds;
            }

            // The list is created before parsing, so a JSONException leaves it empty or partly
            // filled, and it stays cached without another parse attempt.
            friendUserIds = new ArrayList();

            try {
                JSONObject json = new JSONObject(jsonStr);
                // json.get throws a JSONException when the "friendUserIds" entry is absent; the
                // catch below turns that into an empty cached list.
                JSONArray jsonArray = (JSONArray) json.get("friendUserIds");
                for (int i = 0; i < jsonArray.length(); i++) {
                    friendUserIds.add((String) jsonArray.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return friendUserIds;
    }

    public final ParamMap getFollowings() {
        // Parses {"followings":[...]} from key "following". Each object fills a new FollowRecord
        // and is keyed by its getId(), so a later record with the same id replaces an earlier one.
        if (followings == null) {
            String jsonStr = prefs.getString("following", null);
            if (jsonStr == null) {
                return followings;
            }

            // The map exists before parsing, so a JSONException leaves whatever records were added
            // so far cached as the result.
            followings = new ParamMap();

            try {
                FollowRecord record;
                JSONObject json = new JSONObject(jsonStr);
                JSONArray jsonArray = json.getJSONArray("followings");
                for (int i = 0; i < jsonArray.length(); i++) {
                    record = new FollowRecord();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    record.fromJson(jsonObject);
                    followings.put(record.getId(), record);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return followings;
    }

    public final Integer getFollowingCount() {
        // Forces a load first so the count reflects stored data. The result is 0 when nothing is
        // stored, for example a missing "following" key.
        if (this.followings == null) {
            this.getFollowings();
        }

        return this.followings == null ? Integer.valueOf(0) : Integer.valueOf(this.followings.size());
    }

    public final Integer getFriendCount() {
        // Same approach as getFollowingCount: load on demand, then 0 when no list is stored.
        if (this.friendUserIds == null) {
            this.getFriendUserIds();
        }

        return this.friendUserIds == null ? Integer.valueOf(0) : Integer.valueOf(this.friendUserIds.size());
    }

    public final Long getSyncVersion() {
        return syncVersion;
    }

    public final Boolean isLocation() {
        if (this.isLocation == null) {
            this.isLocation = this.prefs.getBoolean("isLocation", false);
        }

        return this.isLocation;
    }

    public final Long getLocateTime() {
        if (this.locateTime == null) {
            // -1 means no locate time has been stored.
            this.locateTime = this.prefs.getLong("locateTime", -1L);
        }

        return this.locateTime;
    }

    public final String getCityLocated() {
        if (this.cityLocated == null) {
            this.cityLocated = this.prefs.getString("cityLocated", null);
        }

        return this.cityLocated;
    }

    public final String getStateLocated() {
        if (this.stateLocated == null) {
            this.stateLocated = this.prefs.getString("stateLocated", null);
        }

        return this.stateLocated;
    }

    public final String getCountryLocated() {
        if (this.countryLocated == null) {
            // Reads key "countryLocatted", exactly the key setCountryLocated writes; the two must
            // always match.
            this.countryLocated = this.prefs.getString("countryLocatted", null);
        }

        return this.countryLocated;
    }

    public final List getMyStickers() {
        // Unlike the friend list, a stored object without a "myStickers" entry yields an empty
        // list instead of a caught exception.
        if (this.myStickers == null) {
            String jsonStr = this.prefs.getString("myStickers", null);
            if (jsonStr == null) {
                return this.myStickers;
            }

            try {
                this.myStickers = new ArrayList();
                JSONObject json = new JSONObject(jsonStr);
                if (json.has("myStickers")) {
                    JSONArray jsonArray = (JSONArray) json.get("myStickers");

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        this.myStickers.add((String) jsonArray.get(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this.myStickers;
    }

    public final List getCreatedTags() {
        // getString converts each array item to text, so non-string items are kept as their string
        // form rather than cast.
        if (this.createdTags == null) {
            String jsonStr = this.prefs.getString("createdTags", null);
            if (jsonStr == null) {
                return this.createdTags;
            }

            try {
                this.createdTags = new ArrayList();
                JSONObject json = new JSONObject(jsonStr);
                if (json.has("createdTags")) {
                    JSONArray jsonArray = json.getJSONArray("createdTags");

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        String item = jsonArray.getString(i);
                        this.createdTags.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this.createdTags;
    }

    public final Boolean isNotificationAlertFh() {
        if (this.notificationAlertFh == null) {
            // Defaults to true when the key has never been written.
            this.notificationAlertFh = Boolean.valueOf(this.prefs.getBoolean("isnotificationalertfh", true));
        }

        return this.notificationAlertFh;
    }

    public final Boolean isNotificationSoundFh() {
        if (this.notificationSoundFh == null) {
            this.notificationSoundFh = Boolean.valueOf(this.prefs.getBoolean("notification_soundfh", true));
        }

        return notificationSoundFh;
    }

    /**
     * Caches the profile and stages its toJson() text. With null, putString removes the key, so
     * after commit() getUser() returns null.
     */
    public final void setUser(UserProfile user) {
        this.user = user;
        if (user != null) {
            JSONObject json = user.toJson();
            this.getEditor().putString("user", json.toString());
        } else {
            this.getEditor().putString("user", null);
        }

    }


    /**
     * Builds a fresh map rather than keeping the caller's. A record survives only if its id is
     * "admin" or its follow time is set. Example: records {a: no time, b: time set, admin: no
     * time} keep b and admin only.
     */
    public final void setFollowings(ParamMap followings) {
        ParamMap _followings = new ParamMap();

        if (followings != null) {
            for (int i = 0; i < followings.size(); ++i) {
                if ((followings.valueAt(i) == null) ||
                        ((((FollowRecord) followings.valueAt(i)).getId().equals("admin") || ((((FollowRecord) followings.valueAt(i)).getFollowTime() != null)))))
                    _followings.put(((FollowRecord) followings.valueAt(i)).getId(), followings.valueAt(i));
            }

            this.followings = _followings;
        } else {
            this.followings = null;
        }

        // Serialises the kept records as {"followings":[...]}, the shape getFollowings parses
        // back.
        if (this.followings != null) {

            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (FollowRecord record : (Collection<FollowRecord>) this.followings.values()) {
                jsonArray.put(record.toJson());
            }
            try {
                json.put("followings", jsonArray);
                // Staged only after json.put succeeds, so on a JSONException the previously staged
                // or stored text is left as it was.
                this.getEditor().putString("following", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Null removes the key, so the next load of an uncached map returns null.
            this.getEditor().putString("following", null);
        }
    }


    public final void setSettingNotificationFailed(Boolean succeed) {
        // The argument is stored as given under "issettingnotificationfailed", and
        // isSettingNotificationFailed reads that key back.
        this.settingNotificationFailed = succeed;
        getEditor().putBoolean("issettingnotificationfailed", settingNotificationFailed);
    }


    /**
     * Null removes the stored coordinate. The field is then null too, so getLongitude reads
     * preferences again, and those show the removal only after commit().
     */
    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
        if (longitude == null) {
            this.getEditor().putString("longitude", null);
        } else {
            this.getEditor().putString("longitude", longitude.toString());
        }
    }

    public final void setUdpPort(Integer udpPort) {
        this.udpPort = udpPort;
        // putInt takes a primitive, so the Integer is unboxed here.
        this.getEditor().putInt("udpPort", udpPort);
    }

    public final void setMaxVisitorTime(Long maxVisitorTime) {
        this.maxVisitorTime = maxVisitorTime;
        if (maxVisitorTime == null) {
            this.getEditor().putString("maxVisitorTime", null);
        } else {
            this.getEditor().putString("maxVisitorTime", maxVisitorTime.toString());
        }

    }

    public final void setAlreadySyncToServerLanguage(String alreadySyncToServerLanguage) {
        this.alreadySyncToServerLanguage = alreadySyncToServerLanguage;
        // Cached and written under the same name that getAlreadySyncToServerLanguage reads.
        this.getEditor().putString("alreadySyncToServerLanguage", alreadySyncToServerLanguage);
    }

    public final void addFollowing(String id, FollowRecord record) {
        // Loads the stored map first so the rewrite keeps existing entries. An empty map is used
        // when nothing is stored.
        if (this.followings == null) {
            this.followings = this.getFollowings();
            if (this.followings == null) {
                this.followings = new ParamMap();
            }
        }

        // The new entry still passes through setFollowings' filter, so a record with no follow
        // time and an id other than "admin" is dropped straight away.
        this.followings.put(id, record);
        this.setFollowings(this.followings);
    }

    public final void setFriendUserIds(List friendUserIds) {
        // The caller's list becomes the cache itself, so later changes to it show up in getters
        // but are not staged until a setter runs again.
        this.friendUserIds = friendUserIds;
        if (friendUserIds != null) {

            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < friendUserIds.size(); ++i) {
                jsonArray.put(friendUserIds.get(i));
            }

            try {
                json.put("friendUserIds", jsonArray);
                this.getEditor().putString("friendUserIds", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.getEditor().putString("friendUserIds", null);
        }
    }

    public final void setNotificationSound(boolean notificationSound) {
        this.notificationSound = notificationSound;
        // Key "notification_sound" is shared with isNotificationSound, which defaults to true.
        this.getEditor().putBoolean("notification_sound", notificationSound);
    }

    public final Boolean isNotificationVibrateFh() {
        if (this.notificationVibrateFh == null) {
            // Defaults to true when never written.
            this.notificationVibrateFh = Boolean.valueOf(this.prefs.getBoolean("notification_vibratefh", true));
        }

        return this.notificationVibrateFh;
    }

    public final Boolean isShowPreviewTextFh() {
        if (this.showPreviewTextFh == null) {
            this.showPreviewTextFh = Boolean.valueOf(this.prefs.getBoolean("isshowpreviewtextfh", true));
        }

        return this.showPreviewTextFh;
    }

    public final Boolean isFromStrangerAlertFh() {
        if (this.fromStrangerAlertFh == null) {
            this.fromStrangerAlertFh = Boolean.valueOf(this.prefs.getBoolean("isfromstrageralertfh", true));
        }

        return this.fromStrangerAlertFh;
    }

    public final Boolean isFriendMomentAlertFh() {
        if (this.friendMomentAlertFh == null) {
            this.friendMomentAlertFh = Boolean.valueOf(this.prefs.getBoolean("isfriendmomentalertfh", true));
        }

        return this.friendMomentAlertFh;
    }

    public final Boolean isCommentAlertFh() {
        if (this.commentAlertFh == null) {
            this.commentAlertFh = Boolean.valueOf(this.prefs.getBoolean("iscommentalertfh", true));
        }

        return this.commentAlertFh;
    }

    public final Boolean isLikeAlertFh() {
        if (this.likeAlertFh == null) {
            this.likeAlertFh = Boolean.valueOf(this.prefs.getBoolean("islikealertfh", true));
        }

        return this.likeAlertFh;
    }

    public final Boolean isNewFollowerAlertFh() {
        if (this.newFollowerAlertFh == null) {
            this.newFollowerAlertFh = Boolean.valueOf(this.prefs.getBoolean("isnewfolloweralertfh", true));
        }

        return newFollowerAlertFh;
    }

    public final Boolean isNewVisitorAlertFh() {
        if (newVisitorAlertFh == null) {
            newVisitorAlertFh = Boolean.valueOf(this.prefs.getBoolean("isnewvisitoralertfh", true));
        }

        return newVisitorAlertFh;
    }

    public final Long getExploreBannerUpdateTime() {
        if (this.exploreBannerUpdateTime == null) {
            // Key "exploreBannerUpdataTIme" must stay identical to the one in
            // setExploreBannerUpdateTime; it defaults to 0 when never stored.
            this.exploreBannerUpdateTime = Long.valueOf(this.prefs.getLong("exploreBannerUpdataTIme", 0L));
        }

        return this.exploreBannerUpdateTime;
    }

    public final List getTagsSearchHistory() {
        // Same storage shape as the friend list: absent key returns null, and a missing inner
        // entry is caught and cached as an empty list.
        if (this.tagsSearchHistory == null) {
            String jsonStr = this.prefs.getString("tagssearchhistory", null);
            if (jsonStr == null) {
                return this.tagsSearchHistory;
            }

            this.tagsSearchHistory = new ArrayList();

            try {
                JSONObject json = new JSONObject(jsonStr);
                JSONArray jsonArray = (JSONArray) json.get("tagssearchhistory");

                for (int i = 0; i < jsonArray.length(); ++i) {
                    this.tagsSearchHistory.add((String) jsonArray.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this.tagsSearchHistory;
    }

    public final List getGroupsSearchHistory() {
        // Same handling as getTagsSearchHistory, under key and entry "groupssearchhistory".
        if (this.groupsSearchHistory == null) {
            String jsonStr = this.prefs.getString("groupssearchhistory", null);
            if (jsonStr == null) {
                return this.groupsSearchHistory;
            }

            this.groupsSearchHistory = new ArrayList();

            try {
                JSONObject json = new JSONObject(jsonStr);
                JSONArray jsonArray = (JSONArray) json.get("groupssearchhistory");

                for (int i = 0; i < jsonArray.length(); ++i) {
                    this.groupsSearchHistory.add((String) jsonArray.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this.groupsSearchHistory;
    }

    public final void setNotificationAlert(Boolean notificationAlert) {
        this.notificationAlert = notificationAlert;
        // Stored under "isnotificationalert", which isNotificationAlert reads with a default of
        // true.
        this.getEditor().putBoolean("isnotificationalert", notificationAlert);
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
        if (latitude == null) {
            this.getEditor().putString("latitude", null);
        } else {
            this.getEditor().putString("latitude", latitude.toString());
        }
    }

    public final void setHttpPort(Integer httpPort) {
        this.httpPort = httpPort;
        // Unboxed for putInt; getHttpPort then returns this value instead of its -1 default.
        this.getEditor().putInt("httpPort", httpPort);
    }

    public final void setSyncVersion(Long syncVersion) {
        // Only the in-memory value changes; nothing is staged for commit.
        this.syncVersion = syncVersion;
    }

    public final void setLanguage(String language) {
        this.language = language;
        this.getEditor().putString("language", language);
    }

    public final void setMyStickers(List myStickers) {
        // The caller's list becomes the cache; the JSON copy below is a snapshot taken at this
        // call.
        this.myStickers = myStickers;

        if (myStickers != null) {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < this.myStickers.size(); ++i) {
                jsonArray.put((String) this.myStickers.get(i));
            }

            try {
                json.put("myStickers", jsonArray);
                this.getEditor().putString("myStickers", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.getEditor().putString("myStickers", null);
        }
    }

    public final void setNotificationVibrate(boolean notificationVibrate) {
        this.notificationVibrate = notificationVibrate;
        this.getEditor().putBoolean("notification_vibrate", notificationVibrate);
    }

    /**
     * Writes every staged change synchronously and returns the editor's result; false when nothing
     * was staged. The editor is dropped in every case, so a failed batch is not retried and the
     * next setter starts a new editor.
     */
    public final synchronized boolean commit() {
        boolean commit = false;
        if (prefsEditor != null) {
            commit = prefsEditor.commit();
        }

        prefsEditor = null;

        return commit;
    }

    public final String getAlreadySyncToServerLanguage() {
        if (alreadySyncToServerLanguage == null) {
            alreadySyncToServerLanguage = prefs.getString("alreadySyncToServerLanguage", null);
        }

        return alreadySyncToServerLanguage;
    }

    public final void setShowPreviewText(Boolean showPreviewText) {
        this.showPreviewText = showPreviewText;
        this.getEditor().putBoolean("isshowpreviewtext", showPreviewText);
    }

    public final void setTcpPort(Integer tcpPort) {
        this.tcpPort = tcpPort;
        this.getEditor().putInt("tcpPort", tcpPort);
    }

    public final void setLocateTime(Long locateTime) {
        this.locateTime = locateTime;
        this.getEditor().putLong("locateTime", locateTime);
    }

    public final void setCountry(String country) {
        this.country = country;
        this.getEditor().putString("country", country);
    }

    public final void setCreatedTags(List createdTags) {
        int i;
        // Merging happens only when tags are already cached. If getCreatedTags has not loaded
        // them, the stored tags are not read here and the new list replaces them.
        if (this.createdTags != null) {
            // Appends the old tags after the new ones, into the caller's own list, so the caller
            // sees the merged contents.
            createdTags.addAll(this.createdTags);
            // Keep at most the first 50 tags
            if (createdTags.size() > 50) {
                ArrayList trimmed = new ArrayList();

                for (i = 0; i < 50; ++i) {
                    trimmed.add((String) createdTags.get(i));
                }

                this.createdTags = trimmed;
            } else {
                // At 50 or fewer the merged caller list itself becomes the cache.
                this.createdTags = createdTags;
            }
        } else {
            this.createdTags = createdTags;
        }

        if (this.createdTags != null) {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (i = 0; i < this.createdTags.size(); ++i) {
                jsonArray.put((String) this.createdTags.get(i));
            }

            try {
                // If this put fails, the empty object is still staged on the next step.
                json.put("createdTags", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.getEditor().putString("createdTags", json.toString());
        } else {
            this.getEditor().putString("createdTags", null);
        }
    }

    public final String getLanguage() {
        if (language == null) {
            language = prefs.getString("language", null);
        }

        return language;
    }

    public final void setFromStrangerAlert(Boolean fromStrangerAlert) {
        this.fromStrangerAlert = fromStrangerAlert;
        this.getEditor().putBoolean("isfromstrageralert", fromStrangerAlert);
    }

    public final void setMaxCreateGroups(Integer maxCreateGroups) {
        // Null becomes 0 so that putInt always has a value.
        if (maxCreateGroups == null) {
            maxCreateGroups = Integer.valueOf(0);
        }

        this.maxCreateGroups = maxCreateGroups;
        this.getEditor().putInt("maxCreateGroups", maxCreateGroups);
    }

    public final void setTagsSearchHistory(List tagsSearchHistory) {
        // The caller's list becomes the cache, as in setFriendUserIds.
        this.tagsSearchHistory = tagsSearchHistory;
        if (tagsSearchHistory != null) {

            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < tagsSearchHistory.size(); ++i) {
                jsonArray.put(tagsSearchHistory.get(i));
            }

            try {
                json.put("tagssearchhistory", jsonArray);
                this.getEditor().putString("tagssearchhistory", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.getEditor().putString("tagssearchhistory", null);
        }
    }

    public final void setExploreBannerUpdateTime(Long exploreBannerUpdateTime) {
        this.exploreBannerUpdateTime = exploreBannerUpdateTime;
        // A null only clears the cache. The stored time is left in place, so the next getter reads
        // it back or falls back to 0.
        if (exploreBannerUpdateTime != null) {
            this.getEditor().putLong("exploreBannerUpdataTIme", exploreBannerUpdateTime);
        }
    }

    public final void setUdpHost(String udpHost) {
        this.udpHost = udpHost;
        this.getEditor().putString("udpHost", udpHost);
    }

    public final String getCountry() {
        if (country == null) {
            country = this.prefs.getString("country", null);
        }

        return this.country;
    }

    public final void setCommentAlert(Boolean commentAlert) {
        this.commentAlert = commentAlert;
        this.getEditor().putBoolean("iscommentalert", commentAlert);
    }

    public final void setAddedVisitorMessageVersion(String version) {
        this.addedVisitorMessageVersion = version;
        this.getEditor().putString("addedVisitorMessageVersion", version);
    }

    public final void setGroupsSearchHistory(List groupsSearchHistory) {
        // Same storage shape as setTagsSearchHistory, under key and entry "groupssearchhistory".
        this.groupsSearchHistory = groupsSearchHistory;
        if (groupsSearchHistory != null) {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < groupsSearchHistory.size(); ++i) {
                jsonArray.put(groupsSearchHistory.get(i));
            }

            try {
                json.put("groupssearchhistory", jsonArray);
                this.getEditor().putString("groupssearchhistory", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.getEditor().putString("groupssearchhistory", null);
        }
    }

    public final String getUdpHost() {
        if (udpHost == null) {
            udpHost = prefs.getString("udpHost", null);
        }

        return udpHost;
    }

    public final void setFriendMomentAlert(Boolean friendMomentAlert) {
        this.friendMomentAlert = friendMomentAlert;
        this.getEditor().putBoolean("isfriendmomentalert", friendMomentAlert);
    }

    public final void setIgnoredVersionCode(String version) {
        this.ignoredVersionCode = version;
        this.getEditor().putString("ignoredVersionCode", version);
    }

    public final Integer getUdpPort() {
        if (udpPort == null) {
            // Defaults to 6000 when unset, unlike the HTTP and TCP ports, which default to -1.
            udpPort = prefs.getInt("udpPort", 6000);
        }

        return udpPort;
    }

    public final void setLikeAlert(Boolean likeAlert) {
        this.likeAlert = likeAlert;
        this.getEditor().putBoolean("islikealert", likeAlert);
    }

    public final void setFacebookAccount(String account) {
        this.facebookAccount = account;
        this.getEditor().putString("facebookAccount", account);
    }

    public final String getFacebookAccount() {
        if (this.facebookAccount == null) {
            this.facebookAccount = this.prefs.getString("facebookAccount", null);
        }

        return facebookAccount;
    }

    public final void setNewFollowerAlert(Boolean newFollowerAlert) {
        this.newFollowerAlert = newFollowerAlert;
        this.getEditor().putBoolean("isnewfolloweralert", newFollowerAlert);
    }

    public final void setLoginType(String loginType) {
        this.loginType = loginType;
        // Key "login_type", read back by getLoginType.
        this.getEditor().putString("login_type", loginType);
    }

    public final String getAddedVisitorMessageVersion() {
        if (addedVisitorMessageVersion == null) {
            addedVisitorMessageVersion = prefs.getString("addedVisitorMessageVersion", null);
        }

        return addedVisitorMessageVersion;
    }

    public final void setNewVisitorAlert(Boolean newVisitorAlert) {
        this.newVisitorAlert = newVisitorAlert;
        this.getEditor().putBoolean("isnewvisitoralert", newVisitorAlert);
    }

    public final void setAccount(String account) {
        this.account = account;
        this.getEditor().putString("account", account);
    }

    public final Boolean isSettingNotificationFailed() {
        if (this.settingNotificationFailed == null) {
            // Defaults to false, so a missing key means no failure was recorded.
            settingNotificationFailed = this.prefs.getBoolean("issettingnotificationfailed", false);
        }

        return settingNotificationFailed;
    }

    public final void setAccountUser(Boolean accountUser) {
        this.accountUser = accountUser;
        // Unboxed for putBoolean, as in the other Boolean setters that have no null check.
        this.getEditor().putBoolean("isAccountUser", accountUser);
    }

    public final void setPassword(String password) {
        this.password = password;
        // Stored under key "pwd", which getPassword reads.
        this.getEditor().putString("pwd", password);
    }

    public final String getIgnoredVersionCode() {
        if (ignoredVersionCode == null) {
            ignoredVersionCode = prefs.getString("ignoredVersionCode", null);
        }

        return this.ignoredVersionCode;
    }

    public final void setHasNewVisitors(Boolean hasNewVisitors) {
        this.hasNewVisitors = hasNewVisitors;
        // Key "hasNewVisitors" is read back by hasNewVisitors(), which defaults to false.
        this.getEditor().putBoolean("hasNewVisitors", hasNewVisitors);
    }

    public final void setServer(String server) {
        this.server = server;
        this.getEditor().putString("server", server);
    }

    public final void setLocation(Boolean isLocation) {
        this.isLocation = isLocation;
        this.getEditor().putBoolean("isLocation", isLocation);
    }

    public final void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        this.getEditor().putString("dt", deviceToken);
    }

    public final boolean isNotificationSound() {
        if (this.notificationSound == null) {
            // The getter returns a primitive, so the cached Boolean is unboxed on return.
            this.notificationSound = this.prefs.getBoolean("notification_sound", true);
        }

        return this.notificationSound;
    }

    public final Boolean isNotificationAlert() {
        if (this.notificationAlert == null) {
            this.notificationAlert = this.prefs.getBoolean("isnotificationalert", true);
        }

        return this.notificationAlert;
    }

    public final void setNotificationAlertFh(Boolean notificationAlertFh) {
        this.notificationAlertFh = notificationAlertFh;
        // Null only clears the cache, so the stored flag, or the default true, is read back by the
        // getter.
        if (this.notificationAlertFh != null) {
            this.getEditor().putBoolean("isnotificationalertfh", this.notificationAlertFh);
        }
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        this.getEditor().putString("sid", sessionId);
    }

    public final Boolean isShowPreviewText() {
        if (this.showPreviewText == null) {
            this.showPreviewText = Boolean.valueOf(this.prefs.getBoolean("isshowpreviewtext", true));
        }

        return this.showPreviewText;
    }

    public final void setNotificationSoundFh(Boolean notificationSoundFh) {
        this.notificationSoundFh = notificationSoundFh;
        // Same rule as the other Fh setters: a null argument stages nothing.
        if (notificationSoundFh != null) {
            this.getEditor().putBoolean("notification_soundfh", notificationSoundFh);
        }
    }

    public final void setCookie(String cookie) {
        this.cookie = cookie;
        this.getEditor().putString("cookie", cookie);
    }

    public final Boolean isFromStrangerAlert() {
        if (this.fromStrangerAlert == null) {
            this.fromStrangerAlert = Boolean.valueOf(this.prefs.getBoolean("isfromstrageralert", true));
        }

        return this.fromStrangerAlert;
    }

    public final void setNotificationVibrateFh(Boolean notificationVibrateFh) {
        this.notificationVibrateFh = notificationVibrateFh;
        if (notificationVibrateFh != null) {
            this.getEditor().putBoolean("notification_vibratefh", notificationVibrateFh);
        }
    }

    public final void setHost(String host) {
        this.host = host;
        this.getEditor().putString("host", host);
    }

    public final Boolean isCommentAlert() {
        if (this.commentAlert == null) {
            this.commentAlert = Boolean.valueOf(this.prefs.getBoolean("iscommentalert", true));
        }

        return this.commentAlert;
    }

    public final void setShowPreviewTextFh(Boolean showPreviewTextFh) {
        this.showPreviewTextFh = showPreviewTextFh;
        if (this.showPreviewTextFh != null) {
            this.getEditor().putBoolean("isshowpreviewtextfh", this.showPreviewTextFh);
        }
    }

    public final void addFriendUserId(String friendUserId) {
        // Loads the stored ids first, or starts an empty list, so the rewrite keeps existing
        // friends.
        if (this.friendUserIds == null) {
            this.friendUserIds = this.getFriendUserIds();
            if (this.friendUserIds == null) {
                this.friendUserIds = new ArrayList();
            }
        }

        // ArrayList.add does not check for duplicates, so adding an existing id stores it twice
        // and raises getFriendCount.
        this.friendUserIds.add(friendUserId);
        // Rewrites the whole list as JSON even when only one id changed.
        this.setFriendUserIds(this.friendUserIds);
    }

    public final Boolean isFriendMomentAlert() {
        if (this.friendMomentAlert == null) {
            this.friendMomentAlert = Boolean.valueOf(this.prefs.getBoolean("isfriendmomentalert", true));
        }

        return this.friendMomentAlert;
    }

    public final void setFromStrangerAlertFh(Boolean fromStrangerAlertFh) {
        this.fromStrangerAlertFh = fromStrangerAlertFh;
        if (this.fromStrangerAlertFh != null) {
            this.getEditor().putBoolean("isfromstrageralertfh", this.fromStrangerAlertFh);
        }
    }

    public final void removeFriendUserId(String friendUserId) {
        if (this.friendUserIds == null) {
            this.friendUserIds = this.getFriendUserIds();
            if (this.friendUserIds == null) {
                this.friendUserIds = new ArrayList();
            }
        }

        // Removes only the first equal id. An absent id leaves the list unchanged, but it is still
        // rewritten.
        this.friendUserIds.remove(friendUserId);
        this.setFriendUserIds(this.friendUserIds);
    }

    public final Boolean isLikeAlert() {
        if (this.likeAlert == null) {
            this.likeAlert = Boolean.valueOf(this.prefs.getBoolean("islikealert", true));
        }

        return this.likeAlert;
    }

    public final void setFriendMomentAlertFh(Boolean friendMomentAlertFh) {
        this.friendMomentAlertFh = friendMomentAlertFh;
        if (this.friendMomentAlertFh != null) {
            this.getEditor().putBoolean("isfriendmomentalertfh", this.friendMomentAlertFh);
        }
    }

    public final void removeFollowing(String id) {
        if (this.followings == null) {
            this.followings = this.getFollowings();
            if (this.followings == null) {
                this.followings = new ParamMap();
            }
        }

        // Removing an absent id still triggers a full filter and rewrite of the map.
        this.followings.remove(id);
        this.setFollowings(this.followings);
    }

    public final Boolean isNewFollowerAlert() {
        if (this.newFollowerAlert == null) {
            this.newFollowerAlert = Boolean.valueOf(this.prefs.getBoolean("isnewfolloweralert", true));
        }

        return this.newFollowerAlert;
    }

    public final void setCommentAlertFh(Boolean commentAlertFh) {
        this.commentAlertFh = commentAlertFh;
        if (this.commentAlertFh != null) {
            this.getEditor().putBoolean("iscommentalertfh", this.commentAlertFh);
        }
    }

    public final void setCityLocated(String city) {
        this.cityLocated = city;
        this.getEditor().putString("cityLocated", city);
    }

    public final Boolean isNewVisitorAlert() {
        if (this.newVisitorAlert == null) {
            this.newVisitorAlert = Boolean.valueOf(this.prefs.getBoolean("isnewvisitoralert", true));
        }

        return this.newVisitorAlert;
    }

    public final void setLikeAlertFh(Boolean likeAlertFh) {
        this.likeAlertFh = likeAlertFh;
        if (this.likeAlertFh != null) {
            this.getEditor().putBoolean("islikealertfh", this.likeAlertFh);
        }
    }

    public final void setStateLocated(String state) {
        this.stateLocated = state;
        this.getEditor().putString("stateLocated", state);
    }

    public final String getLoginType() {
        if (this.loginType == null) {
            this.loginType = this.prefs.getString("login_type", null);
        }

        return this.loginType;
    }

    public final void setNewFollowerAlertFh(Boolean newFollowerAlertFh) {
        this.newFollowerAlertFh = newFollowerAlertFh;
        if (this.newFollowerAlertFh != null) {
            this.getEditor().putBoolean("isnewfolloweralertfh", this.newFollowerAlertFh);
        }
    }

    public final void setCountryLocated(String country) {
        this.countryLocated = country;
        // Writes key "countryLocatted", which must match getCountryLocated.
        this.getEditor().putString("countryLocatted", country);
    }

    public final String getStringPref(String key) {
        // Reads preferences directly without caching, so values still staged on the editor are not
        // visible until commit().
        return this.prefs.getString(key, null);
    }

    public final void setNewVisitorAlertFh(Boolean newVisitorAlertFh) {
        this.newVisitorAlertFh = newVisitorAlertFh;
        if (this.newVisitorAlertFh != null) {
            this.getEditor().putBoolean("isnewvisitoralertfh", this.newVisitorAlertFh);
        }
    }

    public final boolean isNotificationVibrate() {
        if (this.notificationVibrate == null) {
            this.notificationVibrate = this.prefs.getBoolean("notification_vibrate", true);
        }

        return this.notificationVibrate;
    }

    // Stored value has the form "<prefix>:<number>"; returns the number, or 1 when missing
    public final int getIntPref(String key) {
        String value = this.prefs.getString(key, null);
        // Takes the part after the first colon and ignores any further parts. Example: "v:7" gives
        // 7, and "v:7:9" also gives 7.
        return value != null ? Integer.valueOf(value.split(":")[1]) : 1;
    }

    public final String getAccount() {
        if (account == null) {
            account = prefs.getString("account", null);
        }

        return account;
    }

    public final String getPassword() {
        if (password == null) {
            password = prefs.getString("pwd", null);
        }

        return password;
    }

    public final UserProfile getUser() {
        // Parses the stored JSON into a new UserProfile through fromJson.
        if (this.user == null) {
            String jsonStr = this.prefs.getString("user", null);
            if (jsonStr != null) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    UserProfile user = new UserProfile();
                    user.fromJson(json);
                    // Cached only after fromJson succeeds.
                    this.user = user;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is logged and the field stays null, so the next call parses
                    // the stored text again.
                    Logger.error(RuntimeStorage.TAG, "Read runtime user from storage failed, " + e.getMessage());
                }
            }
        }

        return this.user;
    }

    public final String getServerHost() {
        // Alias of getHost(), sharing its cache and the "host" key.
        return getHost();
    }

    public final Integer getServerPort() {
        // Alias of getHttpPort(), so it is -1 when no port is stored.
        return getHttpPort();
    }

    public final String getServer() {
        // Reads key "server", which setServer writes.
        if (server == null) {
            server = prefs.getString("server", null);
        }

        return server;
    }
}
