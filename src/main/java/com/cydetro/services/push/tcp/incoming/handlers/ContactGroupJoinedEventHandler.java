/*
 * Handles a push event saying a user joined a contact group. It needs the current user and fails
 * without one. It first finds which of the group, the joined user and their membership are missing
 * from the caches, or whether the group is marked deleted, and asks the "IContactGroupModule" for
 * them in one command. It then refreshes the joined member's location, sends a notice message
 * through "IIncomingPackageModule", and builds a notice item. When the current user joined through
 * an application, that item also updates the shared "groupnoticeId" session. Afterwards it
 * broadcasts the notice, reconciles the group's member count and, when the current user's
 * membership type is nonzero and approval data is present, marks the join application as approved.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.config.ContactGroupApplicationManager;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.ContactGroupNoticeCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.ChatItem;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.NearbyUser;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupJoinedEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state besides the log tag; each call looks up its services through ServiceLocator and
 * singletons.
 */
public class ContactGroupJoinedEventHandler extends IncomingPackageHandler {
    private static final String TAG = ContactGroupJoinedEventHandler.class.getSimpleName();

    /**
     * True when the notification screen is in front; the unread count then stays at zero.
     */
    private boolean isInNotice() {
        return ActivityTracker.getInstance().getCurrentActivity() instanceof ContactGroupNotificationActivity;
    }

    @Override
    public void handleIncomingPackage(Object receiver, Method method, IncomingPackage incomingPackage)
            throws FrameworkException {
        // The cast assumes only ContactGroupJoinedEvent packages reach this handler.
        ContactGroupJoinedEvent actualPackage = (ContactGroupJoinedEvent) incomingPackage;

        String eventId = actualPackage.getId();

        String contactGroupId = actualPackage.getContactGroupId();
        String userId = actualPackage.getJoinedUserId();
        String applicationId = actualPackage.getApplicationId();
        // The approver id and type, together with the application id, are only used at the end to
        // update the join application record.
        String approvedId = actualPackage.getApprovedUserId();
        Integer approvedType = actualPackage.getApprovedUserType();

        // group member count
        Integer mcnt = actualPackage.getMcnt();

        // The location fields are copied onto the joined member once it is found in the cache.
        Long timestamp = actualPackage.getTime();
        Double longitude = actualPackage.getLo();
        Double latitude = actualPackage.getLa();
        Long locTime = actualPackage.getLocTime();


        ContactGroupCache contactGroupCache = (ContactGroupCache) ServiceLocator.getInstance()
                .getService(ContactGroupCache.class);
        UserStorage userStorage = (UserStorage) ServiceLocator.getInstance()
                .getService(UserStorage.class);
        SessionManager sessionManager = (SessionManager) ServiceLocator.getInstance()
                .getService(SessionManager.class);
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        ContactGroupApplicationManager contactGroupApplicationManager = (ContactGroupApplicationManager) ServiceLocator.getInstance()
                .getService(ContactGroupApplicationManager.class);
        ContactGroupMemberCache contactGroupMemberCache = (ContactGroupMemberCache) ServiceLocator.getInstance()
                .getService(ContactGroupMemberCache.class);
        ContactGroupNoticeCache contactGroupNoticeCache = (ContactGroupNoticeCache) ServiceLocator.getInstance()
                .getService(ContactGroupNoticeCache.class);

        TemplateResources resources = TemplateResources.getInstance();

        UserProfile owner = runtimeStorage.getUser();
        // Without a current user the handler throws code 123 before touching any cache or posting
        // anything.
        if (null == owner) {
            throw new FrameworkException(123, "current user is null");
        }

        String ownerId = owner.getId();
        // Each cache miss below adds one key to the request, so only missing objects are
        // requested.
        GroupInfo contactGroup = contactGroupCache.findGroup(contactGroupId);
        UserProfile user = userStorage.getUser(userId);
        GroupMember contactGroupMember = contactGroupMemberCache.getMember(contactGroupId, userId);

        try {
            JSONObject param = new JSONObject();

            // A missing group is requested, and so is a cached group that has a positive delete
            // time, such as one stamped by the dismiss handler. That group is first removed from
            // the cache.
            if (null == contactGroup) {
                JSONArray array = new JSONArray();
                array.put(contactGroupId);
                param.put("contactGroups", array);
            } else {
                if (contactGroup.getDeleteTime() != null && contactGroup.getDeleteTime() > 0) {
                    contactGroupCache.removeGroup(contactGroupId);
                    JSONArray array = new JSONArray();
                    array.put(contactGroupId);
                    param.put("contactGroups", array);
                }
            }

            if (null == user) {
                JSONArray array = new JSONArray();
                array.put(userId);
                param.put("users", array);
            }

            // Members are requested per group, shaped as
            // [{"contactGroupId":groupId,"userIds":[userId]}].
            if (null == contactGroupMember) {
                JSONArray array = new JSONArray();
                JSONObject o = new JSONObject();
                o.put("contactGroupId", contactGroupId);
                JSONArray uids = new JSONArray();
                uids.put(userId);
                o.put("userIds", uids);
                array.put(o);
                param.put("contactGroupMembers", array);
            }

            // The command goes out even when param is empty because all three objects were cached;
            // the group id is passed as an extra argument.
            CommandResult result = CommandCenter.getInstance().dispatch(
                    new Command("IContactGroupModule", "getObjectsByIds", param, contactGroupId)
            );
            switch (result.getCode()) {
                case CommandResultType.SUCCESS: {
                    // On success the group is read again from the cache, and the user and member
                    // too if they were missing before.
                    contactGroup = contactGroupCache.findGroup(contactGroupId);
                    if (null == contactGroup) {
                        contactGroup = contactGroupCache.findGroup(contactGroupId);
                    }

                    if (null == user) {
                        user = userStorage.getUser(userId);
                    }

                    if (null == contactGroupMember) {
                        GroupMember fetchedMember = contactGroupMemberCache.getMember(
                                contactGroupId, userId
                        );
                        // A member event is posted only for a membership that was absent before
                        // the request and is now cached.
                        if (fetchedMember != null) {
                            Event event = new Event("contactgroup_member", "add", fetchedMember.getId());
                            event.putExtra("contactgroup_member", fetchedMember);
                            EventBus.getInstance().post(event);
                        }
                    }

                    break;
                }
                case CommandResultType.FAILED: {
                    // Failure is only logged; the handler carries on with whatever the caches
                    // hold.
                    Logger.error(TAG, "getObjectsByIds failed");
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Read again so a membership cached by the request above is included. The remark takes the
        // group id, the location comes from the event and the last message time is reset to 0
        // before writing back.
        GroupMember joinedContactGroupMember = contactGroupMemberCache.getMember(contactGroupId, userId);
        if (null != joinedContactGroupMember) {
            joinedContactGroupMember.setRemark(contactGroupId);
            joinedContactGroupMember.setLongitude(longitude);
            joinedContactGroupMember.setLatitude(latitude);
            joinedContactGroupMember.setLocTime(locTime);
            joinedContactGroupMember.setLastMessageTime(0l);
            contactGroupMemberCache.updateMember(joinedContactGroupMember);
        }

        AddTopicEvent addTopicEvent = new AddTopicEvent();
        String name = null;

        ChatSessionManager sessionManager2 = ChatSessionManager.getInstance();

        JSONObject despjson = new JSONObject();
        // Assigned exactly once in each branch; it is final so the branches must both set it.
        final String noticeContent;
        // A join by the current user gets a fixed text with no placeholders, so despjson stays
        // empty. For anyone else the shown name falls back from nickname to user name to
        // "Unknown", which is also used when no membership is cached.
        if (userId.equals(ownerId)) {
            noticeContent = sessionManager2.getContext().getString(R.string.group_title_18);
        } else {
            if (null != joinedContactGroupMember) {
                name = joinedContactGroupMember.getNickName();
                if (null == name) {
                    name = null != user ? user.getName() : null;
                    if (null == name) {
                        name = "Unknown";
                    }
                }
            }

            // The name falls back to "Unknown" here too, which covers a membership that is still
            // missing.
            final String[] args = {
                    null != name ? name : "Unknown"
            };

            final String[] id = {
                    userId
            };
            // Placeholder 0 is the joined user: decorator type 1 with the user id, unlike the type
            // 2 group decorators used for the group name.
            final int[] type = {
                    1
            };

            final JSONArray array = new JSONArray();
            // Each placeholder the formatter fills appends {"type":1,"id":userId,"pos":[p0,p1]}
            // with the two positions it reports.
            noticeContent = resources.formatString(
                    R.string.group_title_19, args, new PlaceholderListener() {
                        @Override
                        public void found(int[] positions, int i, String text) {
                            try {
                                JSONObject decorator = new JSONObject();
                                decorator.put("type", type[i]);
                                decorator.put("id", id[i]);
                                JSONArray pos = new JSONArray();
                                pos.put(positions[0]);
                                pos.put(positions[1]);
                                decorator.put("pos", pos);
                                array.put(decorator);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );

            try {
                despjson.put("content", noticeContent);
                despjson.put("decorator", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Logger.error("EVENTID_JOIN", actualPackage.getId());
        com.cydetro.chat.model.NoticeMessage noticeMessage = new com.cydetro.chat.model.NoticeMessage();
        noticeMessage.setContent(noticeContent);
        // For the current user's own join despjson was never filled, so this stores "{}".
        noticeMessage.setDespjson(despjson.toString());
        noticeMessage.setId(actualPackage.getId());
        noticeMessage.setChatGroupId(contactGroupId);
        noticeMessage.setCreateTime(timestamp);
        noticeMessage.setReadTime(timestamp);
        noticeMessage.setMessageType(10);
        noticeMessage.setContentType("notice");
        noticeMessage.setSnapType(0);
        addTopicEvent.setMessage(noticeMessage);
        // The user may still be null if the lookup and request both failed.
        addTopicEvent.setUser(user);
        addTopicEvent.setType("t");

        CommandResult result = CommandCenter.getInstance().dispatch(
                new Command("IIncomingPackageModule", "process", addTopicEvent)
        );
        // The dispatch result is only logged on FAILED; any other code is ignored and processing
        // continues.
        switch (result.getCode()) {
            case CommandResultType.SUCCESS: {
                break;
            }
            case CommandResultType.FAILED: {
                Logger.error(TAG, "Process IncomingPackage " + addTopicEvent.toString()
                        + " failed, " + result.getError());
                break;
            }
        }

        // The notice item's id equals the event id, which is also the notice message id.
        ChatItem notice = new ChatItem();
        notice.setId(eventId);
        notice.setSubtitle(contactGroupId);
        notice.setTitle("cgjd");
        notice.setTimestamp(timestamp);

        // Only the current user's own join gets text, decorators and an icon on the notice item;
        // for other users' joins extra, summary and icon stay unset.
        if (userId.equals(ownerId)) {
            final String[] args = {
                    null != contactGroup ? contactGroup.getName() : ""
            };
            final String[] id = {
                    contactGroupId
            };
            final int[] type = {
                    2
            };

            JSONObject despjson2 = new JSONObject();
            final JSONArray array = new JSONArray();
            String content = resources.formatString(
                    R.string.group_title_45, args, new PlaceholderListener() {
                        @Override
                        public void found(int[] positions, int i, String text) {
                            try {
                                JSONObject decorator = new JSONObject();
                                decorator.put("type", type[i]);
                                decorator.put("id", id[i]);
                                JSONArray pos = new JSONArray();
                                pos.put(positions[0]);
                                pos.put(positions[1]);
                                decorator.put("pos", pos);
                                array.put(decorator);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );

            try {
                despjson2.put("decorator", array);
                despjson2.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (contactGroup != null) {
                List<ImageInfo> icons = contactGroup.getIcons();

                // Only the first group icon is used; an absent or empty list leaves the icon
                // unset.
                if (null != icons && !icons.isEmpty()) {
                    notice.setIcon(icons.get(0));
                }
            }
            notice.setExtra(content);
            notice.setSummary(despjson2.toString());

            // The shared session is updated and the notice cached only for a join that carries an
            // application id. Without one the notice is still broadcast below but neither stored
            // nor counted.
            if (null != applicationId) {
                ChatSession chatSession = sessionManager.getCachedSession("groupnoticeId");
                // Creation starts unread at 1, or 0 while the notice screen is showing. An
                // existing session gains one unread instead, and the draft field holds the newest
                // notice id.
                if (null == chatSession) {
                    chatSession = new ChatSession();
                    chatSession.setId("groupnoticeId");
                    chatSession.setLatestMessage(content);
                    chatSession.setLatitude(0.0);
                    chatSession.setLongitude(0.0);
                    if (isInNotice()) {
                        chatSession.setUnread(0);
                    } else {
                        chatSession.setUnread(1);
                    }
                    chatSession.setPinFlag(0);
                    chatSession.setCreateTime(timestamp);
                    chatSession.setUpdateTime(timestamp);
                    chatSession.setLatestMessageTime(timestamp);
                    chatSession.setMuteFlag(1);
                    chatSession.setDraft(notice.getId());
                    sessionManager.saveSession(chatSession);

                    Event event = new Event("chatgroup", "add", chatSession.getId());
                    event.putExtra("chatgroup", chatSession);
                    EventBus.getInstance().post(event);
                } else {
                    chatSession.setLatestMessage(content);
                    chatSession.setLatitude(0.0);
                    chatSession.setLongitude(0.0);
                    if (isInNotice()) {
                        chatSession.setUnread(0);
                    } else {
                        chatSession.setUnread(chatSession.getUnread() + 1);
                    }
                    chatSession.setPinFlag(0);
                    chatSession.setCreateTime(timestamp);
                    chatSession.setUpdateTime(timestamp);
                    chatSession.setLatestMessageTime(timestamp);
                    chatSession.setMuteFlag(1);
                    chatSession.setDraft(notice.getId());
                    sessionManager.updateSession(chatSession);

                    Event event = new Event("chatgroup", "upd", chatSession.getId());
                    event.putExtra("chatgroup", chatSession);
                    event.putExtra("upd_type", "upd_type");
                    EventBus.getInstance().post(event);
                }

                contactGroupNoticeCache.addNotice(notice);
            }
        }

        // Posted for every join, own or not, with the event's member count attached when present.
        Event eventAEN = new Event("contactgroup_notification", "add", notice.getId());
        eventAEN.putExtra("contactgroup_notification", notice);
        if (null != mcnt) {
            eventAEN.putExtra("contactgroup_member_count", mcnt);
        }
        EventBus.getInstance().post(eventAEN);

        // With no cached count nothing changes, even if the event has one. Otherwise the event
        // count wins over cached plus one. When the cache claimed a full member list and the two
        // disagree, that claim is dropped. Example: cached 5 and mcnt 7 give 6 != 7, so the flag
        // is cleared and the count becomes 7.
        Integer memberCount = null != contactGroup ? contactGroup.getMemberCount() : null;
        if (null != memberCount) {
            memberCount++;
            if (null != mcnt) {
                if (contactGroup.getCachedAllMembers() && memberCount.intValue() != mcnt.intValue()) {
                    contactGroup.setCachedAllMembers(false);
                }
                contactGroup.setMemberCount(mcnt);
            } else {
                contactGroup.setMemberCount(memberCount);
            }
        }
        // The group is written back whenever it exists, which also stores a group refetched above.
        if (null != contactGroup) {
            contactGroupCache.updateGroup(contactGroup);
        }

        // The variable now holds the current user's own membership, not the joined user's.
        contactGroupMember = contactGroupMemberCache.getMember(contactGroupId, ownerId);
        // With a nonzero membership type the same notice item is posted a second time under the
        // same id before the application step.
        if (null != contactGroupMember && contactGroupMember.getType() != 0) {
            notice.setSubtitle(contactGroupId);
            Event notificationEvent = new Event("contactgroup_notification", "add", notice.getId());
            notificationEvent.putExtra("contactgroup_notification", notice);
            EventBus.getInstance().post(notificationEvent);

            // The application update needs all three approval fields; any null one ends the
            // handler here.
            if (null == applicationId || null == approvedId || null == approvedType) {
                return;
            }

            // Looked up through a static method; an unknown application id ends the handler.
            NearbyUser eventApplication = ContactGroupApplicationManager.getContactGroupApplication(applicationId);
            if (null == eventApplication) {
                return;
            }

            // The cached application is changed in place: type 10, approver id in city and
            // approver type in settings. Only these three fields go into a fresh NearbyUser passed
            // to updateApplication, keyed by group and joined user.
            eventApplication.setType(10);
            eventApplication.setCity(approvedId);
            eventApplication.setSettings(approvedType);
            NearbyUser app = new NearbyUser();
            app.setType(eventApplication.getType());
            app.setCity(eventApplication.getCity());
            app.setSettings(eventApplication.getSettings());
            contactGroupApplicationManager.updateApplication(contactGroupId, userId, app);

            // Listeners receive the whole in-place-updated application, not the partial copy that
            // was stored.
            Event event = new Event("contactgroup_application", "upd", eventApplication.getId());
            event.putExtra("contactgroup_application", eventApplication);
            EventBus.getInstance().post(event);
        }
    }
}
