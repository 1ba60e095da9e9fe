/*
 * Applies a successful login response map to local runtime state; both the password and Facebook
 * login handlers extend this class and call it. Connection details, user and cookie are stored on
 * every call. When the brief flag is false, it also reconciles cached contact groups, group
 * members and stickers with the response and copies the notification settings. All changes are
 * written by one commit at the end.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.StickerStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IUserModuleLoginCommon {
    /**
     * Subclasses call this right after the login call returns, passing its data map and the brief
     * flag. The map and its user entry must be non-null, and brief is unboxed, so it must not be
     * null either.
     */
    protected void handleLoginSuccess(ParamMap data, Boolean brief) throws FrameworkException {
        // Called for its side effect only; the returned instance is discarded.
        ChatSessionManager.getInstance2();

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        // The keys ending in Runtime are stored unconditionally, so a missing key stores null.
        // Ports are cast to Integer.
        runtimeStorage.setHost((String) data.get("hostRuntime"));
        runtimeStorage.setHttpPort((Integer) data.get("httpPortRuntime"));
        runtimeStorage.setDeviceToken((String) data.get("deviceTokenRuntime"));
        runtimeStorage.setServer((String) data.get("serverRuntime"));
        runtimeStorage.setSessionId((String) data.get("sidRuntime"));
        runtimeStorage.setTcpPort((Integer) data.get("tcpPortRuntime"));
        // UDP port and host are optional and keep their previous values when absent or null.
        if (data.get("udpPort") != null) {
            runtimeStorage.setUdpPort((Integer) data.get("udpPort"));
        }
        if (data.get("udpHost") != null) {
            runtimeStorage.setUdpHost((String) data.get("udpHost"));
        }

        // Everything in this block is skipped for a brief login, which leaves cached groups,
        // members, stickers and settings as they were.
        if (!brief) {
            ContactGroupCache contactGroupCache = (ContactGroupCache) ServiceLocator.getInstance().getService(ContactGroupCache.class);
            ContactGroupMemberCache contactGroupMemberCache = (ContactGroupMemberCache) ServiceLocator.getInstance().getService(ContactGroupMemberCache.class);
            StickerStorage stickerStorage = (StickerStorage) ServiceLocator.getInstance().getService(StickerStorage.class);

            ParamMap contactGroups = new ParamMap();
            ParamMap contactGroupMembers = new ParamMap();

            // save groups which are in login response
            if (data.containsKey("contactGroups")) {
                contactGroups = (ParamMap) data.get("contactGroups");

                // A present key holding null, or an empty map, leaves the group cache untouched,
                // so an empty response does not mark every cached group as deleted.
                if (contactGroups != null && !contactGroups.isEmpty()) {
                    ParamMap cachedContactGroups = contactGroupCache.getGroups();

                    // Cached groups missing from the response are soft-deleted by stamping them
                    // with the current time. A group that already has a non-zero delete time keeps
                    // its original stamp. For example, cached groups A and B with a response of
                    // {A} marks only B.
                    for (int i = 0; i < cachedContactGroups.size(); i++) {
                        GroupInfo contactGroup = (GroupInfo) cachedContactGroups.getAt(i);
                        if (!contactGroups.containsKey(contactGroup.getId())) {
                            if (contactGroup.getDeleteTime() == 0) {
                                contactGroup.setDeleteTime(System.currentTimeMillis());
                            }
                        }
                    }

                    // Groups in the response are revived with delete time 0, flagged as not having
                    // all members cached, and added to the cache.
                    for (GroupInfo group : (Collection<GroupInfo>) contactGroups.values()) {
                        group.setDeleteTime(0L);
                        group.setCachedAllMembers(false);
                        contactGroupCache.addGroup(group);
                    }
                }
            }

            // save group members which are in login response
            if (data.containsKey("contactGroupMembers")) {
                contactGroupMembers = (ParamMap) data.get("contactGroupMembers");

                if (contactGroupMembers != null && !contactGroupMembers.isEmpty()) {
                    for (GroupMember groupMember : (Collection<GroupMember>) contactGroupMembers.values()) {
                        contactGroupMemberCache.addMember(groupMember);

                        // A member that carries settings pushes them onto its group through a
                        // partial GroupInfo. That object holds only the id, taken from the
                        // member's remark, and the settings, and is passed to updateGroup.
                        Integer groupSettings = groupMember.getSettings();
                        if (groupSettings != null) {
                            GroupInfo group = new GroupInfo();
                            group.setId(groupMember.getRemark());
                            group.setSettings(groupSettings);
                            contactGroupCache.updateGroup(group);
                        }
                    }
                }
            }

            // 联系人通知
            if (data.containsKey("notification")) {
                // Each notification option is copied only when its key is present; an absent key
                // keeps the stored value.
                runtimeStorage.setNotificationAlert((Boolean) data.get("notification"));
            }
            // 新消息声音
            if (data.containsKey("soundFileName")) {
                String sound = (String) data.get("soundFileName");
                if (sound != null) {
                    // Only the sound name default turns sound on. Any other non-null name turns it
                    // off, and null leaves the setting unchanged.
                    if (sound.equals("default")) {
                        runtimeStorage.setNotificationSound(true);
                    } else {
                        runtimeStorage.setNotificationSound(false);
                    }
                }
            }

            // 震动
            if (data.containsKey("vibrate")) {
                runtimeStorage.setNotificationVibrate((Boolean) data.get("vibrate"));
            }
            // 信息内容
            if (data.containsKey("showPreviewText")) {
                runtimeStorage.setShowPreviewText((Boolean) data.get("showPreviewText"));
            }
            // 陌生人消息
            if (data.containsKey("stranger")) {
                runtimeStorage.setFromStrangerAlert((Boolean) data.get("stranger"));
            }
            // 评论消息通知
            if (data.containsKey("comment")) {
                runtimeStorage.setCommentAlert((Boolean) data.get("comment"));
            }

            // 好友动态消息通知
            if (data.containsKey("friendMoment")) {
                runtimeStorage.setFriendMomentAlert((Boolean) data.get("friendMoment"));
            }

            // 点赞消息通知
            if (data.containsKey("like")) {
                runtimeStorage.setLikeAlert((Boolean) data.get("like"));
            }

            // 新关注者消息通知
            if (data.containsKey("follow")) {
                runtimeStorage.setNewFollowerAlert((Boolean) data.get("follow"));
            }

            // 新的访客消息通知
            if (data.containsKey("visit")) {
                runtimeStorage.setNewVisitorAlert((Boolean) data.get("visit"));
            }

            ParamMap myStickers = new ParamMap();
            // Stickers are reconciled only when the key is present. A present but null value
            // counts as an empty set: every stored sticker is removed and an empty list is stored.
            if (data.containsKey("myStickers")) {
                List<String> stickers = new ArrayList<>();
                myStickers = (ParamMap) data.get("myStickers");

                // check origin stickers
                List<String> removedStickerNames = new ArrayList<>();
                ParamMap originStickers = stickerStorage.getStickers();
                for (int i = 0; i < originStickers.size(); i++) {
                    StickerInfo originStickerInfo = (StickerInfo) originStickers.getAt(i);
                    if (originStickerInfo != null) {
                        String originStickerName = originStickerInfo.getStickerName();
                        if (myStickers == null || !myStickers.containsKey(originStickerName)) {
                            removedStickerNames.add(originStickerName);

                            // Only the complete.temp file under suits/<name>/ is deleted here; any
                            // zip for that sticker stays on disk.
                            String completeTempPath = AppUtils.getCachePath("suits/" + originStickerName + "/" + "complete.temp");
                            File completeTempFile = new File(completeTempPath);
                            if (completeTempFile.exists()) {
                                completeTempFile.delete();
                            }
                        }
                    }
                }
                // Names are collected first and removed only after the walk by index over the
                // stored map, so storage does not change while it is being read.
                for (int i = 0; i < removedStickerNames.size(); i++) {
                    stickerStorage.removeSticker(removedStickerNames.get(i));
                }

                if (myStickers != null && !myStickers.isEmpty()) {
                    // Every sticker in the response is saved, but only those with a non-null name
                    // go into the name list, which follows the map's value order.
                    for (StickerInfo stickerInfo : (Collection<StickerInfo>) myStickers.values()) {
                        stickerStorage.saveSticker(stickerInfo);
                        if (stickerInfo.getStickerName() != null) {
                            stickers.add(stickerInfo.getStickerName());
                        }
                    }
                }

                runtimeStorage.setMyStickers(stickers);
            }

            // Friend ids and followings replace the stored values only when present and non-null.
            List<String> friendUserIds = (List<String>) data.get("friendUserIds");
            if (friendUserIds != null) {
                runtimeStorage.setFriendUserIds(friendUserIds);
            }

            ParamMap followUsers = (ParamMap) data.get("followUsers");
            if (followUsers != null) {
                runtimeStorage.setFollowings(followUsers);
            }

            // A non-null visitMaxTime overwrites the stored time even when it is lower.
            Long visitMaxTime = (Long) data.get("visitMaxTime");
            if (visitMaxTime != null) {
                runtimeStorage.setMaxVisitorTime(visitMaxTime);
            }

            // maxCreateGroups is stored whenever the key exists, even if its value is null.
            if (data.containsKey("maxCreateGroups")) {
                runtimeStorage.setMaxCreateGroups((Integer) data.get("maxCreateGroups"));
            }
        }

        // The user is set on every login, brief or not. user.getAccounts() below needs it to be
        // non-null.
        UserProfile user = (UserProfile) data.get("user");
        runtimeStorage.setUser(user);
        runtimeStorage.setCookie((String) data.get("cookieRuntime"));

        // Friend ids are stored here as well, so a brief login still updates them; for a full
        // login this repeats the earlier store with the same list.
        List<String> friendUserIds = (List<String>) data.get("friendUserIds");
        if (friendUserIds != null) {
            runtimeStorage.setFriendUserIds(friendUserIds);
        }

        runtimeStorage.setAccountUser(true);
        AppUtils.setBoundAccounts(user.getAccounts());

        // The explore banner update time is reset to 0 on each login.
        runtimeStorage.setExploreBannerUpdateTime(0L);

        // One commit persists everything set above. The subclasses commit again after setting the
        // login type.
        runtimeStorage.commit();
    }
}
