/*
 * Handles a pushed group-update event by first making sure the group, the local user's membership
 * and the updater's membership are cached. Anything missing is fetched in one "getObjectsByIds"
 * command dispatch. The event's name, icons and times then go into the group cache. A notice text
 * is rendered from a string template, and the spot where the group name lands is recorded as a
 * decorator. Bus events announce the change, the shared group-notice chat session is created or
 * bumped, and the notice item is posted and then stored in the notice cache.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import static com.bradavia.commandcenter.CommandResultType.*;

import android.app.Activity;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.R;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.ContactGroupNoticeCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.model.ChatItem;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupUpdatedEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupUpdatedEventHandler extends IncomingPackageHandler {
    private final static String TAG = ContactGroupUpdatedEventHandler.class.getSimpleName();

    /**
     * True only when the foreground activity is the group notification screen; the session code
     * uses it to keep the unread count at 0 while the user is already viewing notices.
     */
    private boolean isInNotice() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        return activity instanceof ContactGroupNotificationActivity;
    }

    @Override
    public void handleIncomingPackage(Object target, Method method, IncomingPackage incomingPackage) throws FrameworkException {
        // The cast assumes only ContactGroupUpdatedEvent packages are routed to this handler; any
        // other package type throws ClassCastException here.
        ContactGroupUpdatedEvent event = (ContactGroupUpdatedEvent)incomingPackage;

        ContactGroupCache groupCache = (ContactGroupCache)ServiceLocator.getInstance().get(ContactGroupCache.class);
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        ContactGroupMemberCache memberCache = (ContactGroupMemberCache)ServiceLocator.getInstance().get(ContactGroupMemberCache.class);
        ContactGroupNoticeCache noticeCache = (ContactGroupNoticeCache)ServiceLocator.getInstance().get(ContactGroupNoticeCache.class);
        TemplateResources template = TemplateResources.getInstance();
        SessionManager sessionManager = (SessionManager)ServiceLocator.getInstance().get(SessionManager.class);

        UserProfile userProfile = runtimeStorage.getUser();
        // Without a logged-in user there is no self id to check membership against, so the package
        // is dropped with no side effects.
        if (userProfile == null)
            return;
        String userId = userProfile.getId();

        Long time = event.getTime();
        String contactGroupId = event.getContactGroupId();
        String updUserId = event.getProcessUserId();
        String name = event.getName();
        String icon = event.getIcon();
        Long updateTime = event.getUpdateTime();
        Long pendingUpdateTime = event.getPendingUpdateTime();

        GroupInfo group = groupCache.findGroup(contactGroupId);
        GroupMember selfMember = memberCache.getMember(contactGroupId, userId);
        GroupMember updUserMember = memberCache.getMember(contactGroupId, updUserId);

        // All missing pieces go into one request. For example, if the group and self are cached
        // but the updater is not, jo becomes
        // {"contactGroupMembers":[{"contactGroupId":id,"userIds":[updUserId]}]} with no
        // "contactGroups" key.
        if ((group == null) || (selfMember == null) || (updUserMember == null)) {
            try {
                JSONObject jo = new JSONObject();
                if (group == null) {
                    JSONArray groups = new JSONArray();
                    groups.put(contactGroupId);
                    jo.put("contactGroups", groups);
                }

                JSONArray members = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("contactGroupId", contactGroupId);
                JSONArray uIds = new JSONArray();
                if (selfMember == null)
                    uIds.put(userId);
                if (updUserMember == null)
                    uIds.put(updUserId);
                // If only the group is missing, uIds stays empty and the request carries just
                // "contactGroups".
                if (uIds.length() > 0) {
                    object.put("userIds", uIds);
                    members.put(object);
                    jo.put("contactGroupMembers", members);
                }

                CommandResult result = CommandCenter.getInstance().dispatch(new Command("IContactGroupModule", "getObjectsByIds", jo, contactGroupId));
                    // SUCCESS re-reads the group from the cache, and FAILURE stops the handler.
                    // Any other result code leaves group as it was, so the null check below
                    // decides. A JSONException is only printed, and flow also falls to that check.
                    switch (result.getCode()) {
                        case SUCCESS:
                            group = groupCache.findGroup(contactGroupId);
                            break;
                        case FAILURE:
                            Logger.error(TAG, "getObjectsByIds failed");
                            return;
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Covers a fetch that succeeded but still did not bring the group into the cache.
        if (group == null) {
            Logger.error(TAG, "group not found: " + contactGroupId);
            return;
        }

        // A partial record: it always has the id, and it only gets the fields the event actually
        // carried. Null event fields are left unset here.
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setId(contactGroupId);
        if (name != null)
            groupInfo.setName(name);
        if (icon != null) {
            try {
                // The icon string is parsed as a JSON array of image objects. A malformed string
                // skips setIcons entirely, but the name and time updates still go through.
                JSONArray jsonArray = new JSONArray(icon);
                List<ImageInfo> icons = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ImageInfo info = new ImageInfo();
                    info.fromJson(jsonObject);
                    icons.add(info);
                }

                groupInfo.setIcons(icons);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (updateTime != null)
            groupInfo.setUpdateTime(updateTime);
        if (pendingUpdateTime != null)
            groupInfo.setPendingUpdateTime(pendingUpdateTime);

        groupCache.updateGroup(groupInfo);

        Integer bodyTemplateId;

        // The name comes from the group object found earlier, not from groupInfo, so the notice
        // text shows whatever that object holds.
        String groupName = group.getName();

        String content;

        // process title and decorator
        String[] args = new String[] {groupName};
        bodyTemplateId = R.string.group_title_48;

        // The listener's placeholder type indexes these arrays. Index 0 maps a placeholder to this
        // group's id with decorator type 2.
        final String[] ids = new String[] {contactGroupId};
        final int[] types = new int[] {2};
        JSONObject jsonObject = new JSONObject();

        final JSONArray decoratorArray = new JSONArray();

        // formatString calls this once per placeholder it fills. A placeholder at range [5,12]
        // appends {"type":2,"id":contactGroupId,"pos":[5,12]} to decoratorArray.
        PlaceholderListener listener = new PlaceholderListener() {
            @Override
            public void found(int[] range, int type, String content) {
                try {
                    JSONObject decorator = new JSONObject();
                    decorator.put("type", types[type]);
                    decorator.put("id", ids[type]);
                    JSONArray pos = new JSONArray();
                    pos.put(range[0]);
                    pos.put(range[1]);
                    decorator.put("pos", pos);
                    decoratorArray.put(decorator);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // The decorator array must be stored after formatString returns, because the listener
        // fills it during formatting.
        content = template.formatString(bodyTemplateId, args, listener);
        try {
            jsonObject.put("decorator", decoratorArray);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // notify that the group's chat session changed
        ChatSession session = sessionManager.getCachedSession(contactGroupId);
        // Only a group chat session already in the cache gets an "upd" event; with no cached
        // session this step is skipped.
        if (session != null) {
            Event noticeUpdEvent = new Event("chatgroup", "upd", session.getId());
            noticeUpdEvent.putExtra("chatgroup", session);
            EventBus.getInstance().post(noticeUpdEvent);
        }

        // This second event is keyed by the event class's simple name and carries only the group
        // id.
        Event groupUpdatedEvent = new Event(ContactGroupUpdatedEvent.class.getSimpleName(), groupInfo.getId());
        groupUpdatedEvent.putExtra("chatgroup", groupInfo.getId());
        EventBus.getInstance().post(groupUpdatedEvent);

        // add notice
        ChatItem item = new ChatItem();
        // The notice reuses the event id. The title "cgud" marks its kind, the subtitle holds the
        // group id, extra holds the plain text, and summary holds the content plus decorators as
        // JSON.
        item.setId(event.getId());
        item.setSubtitle(contactGroupId);
        item.setTitle("cgud");
        item.setTimestamp(time);
        item.setExtra(content);
        item.setSummary(jsonObject.toString());

        // Every group notice shares one session with the fixed id "groupnoticeId".
        session = sessionManager.getCachedSession("groupnoticeId");

        // A first notice creates the session with unread 1, or 0 on the notice screen. The session
        // is muted and unpinned, and its draft field holds the latest notice id. It is saved and
        // then announced with "add".
        if (session == null) {
            session = new ChatSession();
            session.setId("groupnoticeId");
            session.setLatestMessage(content);
            session.setLatitude(0d);
            session.setLongitude(0d);

            if (isInNotice())
                session.setUnread(0);
            else
                session.setUnread(1);

            session.setPinFlag(0);
            session.setCreateTime(time);
            session.setUpdateTime(time);
            session.setLatestMessageTime(time);
            session.setMuteFlag(1);
            session.setDraft(item.getId());

            sessionManager.saveSession(session);

            Event addEvent = new Event("chatgroup", "add", session.getId());
            addEvent.putExtra("chatgroup", session);
            EventBus.getInstance().post(addEvent);
        } else {
            // An existing session has its unread count raised by one (3 becomes 4), or reset to 0
            // while the notice screen is shown. Its create time is overwritten with the event time
            // as well. It is then saved and announced with "upd".
            session.setLatestMessage(content);
            session.setLatitude(0d);
            session.setLongitude(0d);

            if (isInNotice())
                session.setUnread(0);
            else
                session.setUnread(session.getUnread() + 1);

            session.setPinFlag(0);
            session.setCreateTime(time);
            session.setUpdateTime(time);
            session.setLatestMessageTime(time);
            session.setMuteFlag(1);
            session.setDraft(item.getId());

            sessionManager.updateSession(session);

            Event noticeUpdEvent = new Event("chatgroup", "upd", session.getId());
            noticeUpdEvent.putExtra("chatgroup", session);
            noticeUpdEvent.putExtra("upd_type", "upd_type");
            EventBus.getInstance().post(noticeUpdEvent);
        }

        // The notice "add" event is posted before the item is stored in noticeCache.
        Event noticeAddEvent = new Event("contactgroup_notification", "add", item.getId());
        noticeAddEvent.putExtra("contactgroup_notification", item);
        EventBus.getInstance().post(noticeAddEvent);

        noticeCache.addNotice(item);
    }
}
