/*
 * Handles a pushed visibility-status change for a contact group. It resolves the group and the two
 * relevant members the same way as a group update, then writes the new status and update time into
 * the group cache. The new status and the group's earlier status together pick a body template, a
 * header template, both, or neither. A body template produces a notice that updates the shared
 * "groupnoticeId" session, is stored, and fires bus events. A header template builds a
 * NoticeMessage and dispatches it as an AddTopicEvent to the incoming-package module.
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
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupUpdatedEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupVisibilityEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupVisibilityEventHandler extends IncomingPackageHandler {
    private final static String TAG = ContactGroupVisibilityEventHandler.class.getSimpleName();

    private boolean isInNotice() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        return activity instanceof ContactGroupNotificationActivity;
    }

    @Override
    public void handleIncomingPackage(Object target, Method method, IncomingPackage incomingPackage) throws FrameworkException {
        // The cast assumes only ContactGroupVisibilityEvent packages reach this handler.
        ContactGroupVisibilityEvent event = (ContactGroupVisibilityEvent)incomingPackage;

        ContactGroupCache groupCache = (ContactGroupCache)ServiceLocator.getInstance().get(ContactGroupCache.class);
        ContactGroupMemberCache memberCache = (ContactGroupMemberCache)ServiceLocator.getInstance().get(ContactGroupMemberCache.class);
        ContactGroupNoticeCache noticeCache = (ContactGroupNoticeCache)ServiceLocator.getInstance().get(ContactGroupNoticeCache.class);
        SessionManager sessionManager = (SessionManager)ServiceLocator.getInstance().get(SessionManager.class);
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        TemplateResources template = TemplateResources.getInstance();

        UserProfile userProfile = runtimeStorage.getUser();
        // No logged-in user means no self id, so the package is ignored.
        if (userProfile == null)
            return;

        String id = event.getId();
        String groupId = event.getContactGroupId();
        String userId = userProfile.getId();
        String updUserId = event.getUserId();
        int visibility = event.getStatus();
        Long updateTime = event.getUpdateTime();
        Long time = event.getTime();

        GroupInfo group = groupCache.findGroup(groupId);
        GroupMember selfMember = memberCache.getMember(groupId, userId);
        GroupMember updUserMember = memberCache.getMember(groupId, updUserId);

        // One request covers whatever is missing: "contactGroups" only when the group is absent,
        // and a "contactGroupMembers" entry only when at least one member id is absent.
        if ((group == null) || (selfMember == null) || (updUserMember == null)) {
            try {
                CommandResult result;
                JSONObject jo = new JSONObject();
                if (group == null) {
                    JSONArray groups = new JSONArray();
                    groups.put(groupId);
                    jo.put("contactGroups", groups);
                }

                JSONArray members = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("contactGroupId", groupId);
                JSONArray uIds = new JSONArray();
                if (selfMember == null)
                    uIds.put(userId);
                if (updUserMember == null)
                    uIds.put(updUserId);
                if (uIds.length() > 0) {
                    object.put("userIds", uIds);
                    members.put(object);
                    jo.put("contactGroupMembers", members);
                }

                result = CommandCenter.getInstance().dispatch(new Command("IContactGroupModule", "getObjectsByIds", jo, groupId));
                    // FAILURE is logged, but flow continues. The group stays null in that case,
                    // and the check below returns without any notice. Other result codes are not
                    // handled.
                    switch (result.getCode()) {
                        case SUCCESS:
                            group = groupCache.findGroup(groupId);
                            break;
                        case FAILURE:
                            Logger.error(TAG, "getObjectsByIds failed");
                            break;
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (group == null)
            return;
        // Both values are read before updateGroup, so the template choice compares the previous
        // status with the new one.
        String creatorId = group.getCreatorId();
        Integer originVisibility = group.getStatus();

        // update visibility
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setId(groupId);
        // A missing updateTime falls back to the event time. The same fallback is used for the
        // item timestamp and the session times below.
        groupInfo.setUpdateTime((updateTime != null) ? updateTime : time);
        groupInfo.setStatus(visibility);

        groupCache.updateGroup(groupInfo);

        Integer bodyTemplateId, headerTemplateId;

        String groupName = group.getName();

        String content;

        // process title and decorator
        String[] args = new String[] {groupName};
        // Both templates start null, so an unmatched status combination ends the handler after the
        // cache update, with no notice, events or topic.
        bodyTemplateId = null;
        headerTemplateId = null;

        // Index 0 maps the listener's placeholder type to this group's id with decorator type 2.
        final String[] ids = new String[] {groupId};
        final int[] types = new int[] {2};
        JSONObject jsonObject = new JSONObject();

        final JSONArray decoratorArray = new JSONArray();

        // Called once per filled placeholder. A range of [0,7] appends
        // {"type":2,"id":groupId,"pos":[0,7]}.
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

        // Decision table: new 1 from old 3 gives body 73 with header 74, and new 1 from any other
        // status gives nothing. New 2 from old 4 gives body 73 with header 74. New 2 otherwise
        // gives body 47 only when the local user is the creator. New 3 or 4 gives body 72 with
        // header profile_title_43. Example: new 2, old 1, non-creator gives nothing.
        if (visibility == 1) {

            if ((originVisibility != null) && (originVisibility == 3)) {
                bodyTemplateId = R.string.group_title_73;
                headerTemplateId = R.string.group_title_74;
            }
        } else if (visibility == 2) {

            if ((originVisibility != null) && (originVisibility == 4)) {
                bodyTemplateId = R.string.group_title_73;
                headerTemplateId = R.string.group_title_74;
            } else if (userId.equals(creatorId)){
                bodyTemplateId = R.string.group_title_47;
            }
        } else if ((visibility == 3) || (visibility == 4)){
            bodyTemplateId = R.string.group_title_72;
            headerTemplateId = R.string.profile_title_43;
        }

        // Everything in this block, including the group-updated bus event, runs only when a body
        // template was chosen.
        if (bodyTemplateId != null) {
            // The decorators are stored only after formatString returns, since the listener fills
            // decoratorArray during formatting.
            content = template.formatString(bodyTemplateId, args, listener);
            try {
                jsonObject.put("decorator", decoratorArray);
                jsonObject.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // add notice
            ChatItem item = new ChatItem();
            // The notice takes the event id, the title "cgstc", and the group id as its subtitle.
            item.setId(id);
            item.setSubtitle(groupId);
            item.setTitle("cgstc");
            item.setTimestamp((updateTime != null) ? updateTime : time);
            item.setExtra(content);
            item.setSummary(jsonObject.toString());

            ChatSession session = sessionManager.getCachedSession("groupnoticeId");

            // A first notice creates the session with unread 1, or 0 on the notice screen, sets it
            // muted and unpinned, and stores the notice id in the draft field. It is saved and
            // announced with "add".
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
                session.setCreateTime((updateTime != null) ? updateTime : time);
                session.setUpdateTime((updateTime != null) ? updateTime : time);
                session.setLatestMessageTime((updateTime != null) ? updateTime : time);
                session.setDraft(item.getId());
                session.setMuteFlag(1);

                sessionManager.saveSession(session);

                Event addEvent = new Event("chatgroup", "add", session.getId());
                addEvent.putExtra("chatgroup", session);
                EventBus.getInstance().post(addEvent);
            } else {
                // For an existing session, unread is raised by one or reset to 0 on the notice
                // screen. Create, update and latest-message times are all overwritten. It is saved
                // and announced with "upd".
                session.setLatestMessage(content);
                session.setLatitude(0d);
                session.setLongitude(0d);

                if (isInNotice())
                    session.setUnread(0);
                else
                    session.setUnread(session.getUnread() + 1);

                session.setPinFlag(0);
                session.setCreateTime((updateTime != null) ? updateTime : time);
                session.setUpdateTime((updateTime != null) ? updateTime : time);
                session.setLatestMessageTime((updateTime != null) ? updateTime : time);
                session.setDraft(item.getId());
                session.setMuteFlag(1);

                sessionManager.updateSession(session);

                Event noticeUpdEvent = new Event("chatgroup", "upd", session.getId());
                noticeUpdEvent.putExtra("chatgroup", session);
                noticeUpdEvent.putExtra("upd_type", "upd_type");
                EventBus.getInstance().post(noticeUpdEvent);
            }

            // Here the item goes into the notice cache first. Then an add event is posted for it
            // ("upd" carries a GroupInfo whose settings changed, not a notice).
            noticeCache.addNotice(item);

            Event noticeAddEvent = new Event("contactgroup_notification", "add", item.getId());
            noticeAddEvent.putExtra("contactgroup_notification", item);
            EventBus.getInstance().post(noticeAddEvent);

            // Carries only the group id, keyed by the update event class's simple name.
            Event groupUpdatedEvent = new Event(ContactGroupUpdatedEvent.class.getSimpleName(), groupInfo.getId());
            groupUpdatedEvent.putExtra("chatgroup", groupInfo.getId());
            EventBus.getInstance().post(groupUpdatedEvent);
        }

        // This runs independently of the body block. For example, new 1 from old 3 produces both a
        // notice and a topic message.
        if (headerTemplateId != null) {
            AddTopicEvent addTopic = new AddTopicEvent();

            // The header is the raw string resource, with no arguments substituted.
            String headerContent = template.getContext().getString(headerTemplateId);

            NoticeMessage message = new NoticeMessage();
            message.setContent(headerContent);
            // The message reuses the event id. Its create and read time use the event time rather
            // than updateTime, so it is already marked read. Type 10 and content type "notice" tag
            // it as a notice in the group's chat.
            message.setId(id);
            message.setChatGroupId(groupId);
            message.setCreateTime(event.getTime());
            message.setReadTime(event.getTime());
            message.setMessageType(10);
            message.setContentType("notice");
            message.setSnapType(0);

            addTopic.setMessage(message);
            addTopic.setType("t");

            CommandResult result = CommandCenter.getInstance().dispatch(new Command("IIncomingPackageModule", "process", addTopic));
                // Only FAILURE is logged; other result codes pass silently. The return ends the
                // method either way.
                switch (result.getCode()) {
                    case FAILURE:
                        Logger.error(TAG, "Process IncomingPackage " + addTopic.toString() + " failed, " + result.getError());
                        return;
                }
        }
    }
}
