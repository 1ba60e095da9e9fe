/*
 * Processes a push event reporting that members were removed from a contact group, and does
 * nothing unless a signed-in user is held in RuntimeStorage. It first asks the
 * IContactGroupModule, through the CommandCenter, to fetch the group and every user involved. It
 * then resolves display names from the member and user caches. For each removed id it dispatches a
 * notice message into the group chat. When the removed id is the signed-in user, it also posts a
 * contact-group notification on the EventBus and either marks the group deleted or drops it from
 * the caches. Last, it removes the member entry and updates the cached member count.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import android.app.Activity;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.ContactGroupNoticeCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.ChatItem;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupRemovedMembersEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its entry point is handleIncomingPackage, which casts the package it receives to
 * ContactGroupRemovedMembersEvent, so any other package type passed here throws
 * ClassCastException.
 */
public class ContactGroupRemovedMembersEventHandler extends IncomingPackageHandler {
    /**
     * Log tag used by every Logger.error call in this handler.
     */
    private static final String TAG = ContactGroupRemovedMembersEventHandler.class.getSimpleName();

    /**
     * Reports whether the activity currently tracked by ActivityTracker is a
     * ContactGroupNotificationActivity; a null current activity yields false, since instanceof is
     * false for null.
     */
    private boolean isInNotice() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity instanceof ContactGroupNotificationActivity) {
            return true;
        }
        return false;
    }

    @Override
    public void handleIncomingPackage(Object o, Method method, IncomingPackage incomingPackage) throws FrameworkException {
        ContactGroupRemovedMembersEvent event=(ContactGroupRemovedMembersEvent)incomingPackage;
        ContactGroupCache  groupCache = ServiceLocator.getInstance().requireDao(ContactGroupCache.class);
        ContactGroupMemberCache memberCache = ServiceLocator.getInstance().requireDao(ContactGroupMemberCache.class);
        ContactGroupNoticeCache noticeCache = ServiceLocator.getInstance().requireDao(ContactGroupNoticeCache.class);
        SessionManager sessionManager = ServiceLocator.getInstance().requireDao(SessionManager.class);

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        ChatSessionManager.getInstance2();
        TemplateResources tplResources = TemplateResources.getInstance();
        UserStorage userCache = ServiceLocator.getInstance().requireDao(UserStorage.class);
        UserProfile user = runtimeStorage.getUser();

        // The removal type picks the notice template below: 100 and 10 each have their own
        // wording, and null or any other value leaves the notice text null.
        Integer type = event.getRemoveByType();
        // Without a signed-in user nothing is done at all: no fetch command, no notices and no
        // cache changes.
        if (user!=null) {
            String userId = user.getId();

            String groupId = event.getContactGroupId();
            String removeById =  event.getRemoveById();
            Integer memberCount = event.getMcnt();
            Long removeTime = event.getTime();
            List<String> removedUserIds = event.getRemovedIds();
            try {
                // The payload lists the group, the remover and every removed id twice: once flat
                // under "users" and once grouped under "contactGroupMembers". With group g1,
                // remover u1 and removed ids [u2, u3] it is
                // {"contactGroups":["g1"],"users":["u1","u2","u3"],"contactGroupMembers":[{"contactGroupId":"g1","userIds":["u1","u2","u3"]}]}.
                JSONObject payload = new JSONObject();
                JSONArray contactGroups = new JSONArray();
                contactGroups.put(groupId);
                payload.put("contactGroups", contactGroups);
                JSONArray users = new JSONArray();
                // The remover always goes first, so "users" is never empty even when the event
                // carries no removed ids.
                users.put(removeById);
                if (removedUserIds==null || removedUserIds.size()==0) {
                } else {
                    for (int i=0;i<removedUserIds.size();i++) {
                        users.put(removedUserIds.get(i));
                    }
                }
                payload.put("users", users);
                JSONArray contactGroupMembers = new JSONArray();
                JSONObject member = new JSONObject();
                member.put("contactGroupId", groupId);
                JSONArray userIds = new JSONArray();
                userIds.put(removeById);
                // The null check sits in the loop condition, so a null list adds nothing instead
                // of throwing.
                for (int i=0;removedUserIds!=null && i<removedUserIds.size();i++){
                    userIds.put(removedUserIds.get(i));
                }
                member.put("userIds", userIds);
                contactGroupMembers.put(member);
                payload.put("contactGroupMembers", contactGroupMembers);
                // Get objects
                Command command2 = new Command("IContactGroupModule", "getObjectsByIds", payload, groupId);
                CommandResult cr2 = CommandCenter.getInstance().dispatch(command2);
                switch (cr2.getCode()) {
                    case CommandResultType.FAILED:
                        Logger.error(TAG, "getObjectsByIds failed");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The remover's display name falls back in steps: member nickname, then the cached
            // user profile name, then "Unknown".
            String nickName = "Unknown";
            String groupName = null;
            // If the remover has no cached member entry, the profile lookup is skipped and the
            // name stays "Unknown".
            GroupMember member = memberCache.getMember(groupId, removeById);
            if (member!=null) {
                nickName = member.getNickName();
                if (nickName==null) {
                    UserProfile profile = userCache.getUser(removeById);
                    if (profile!=null) {
                        nickName = profile.getName();
                    }
                    if (nickName==null) {
                        nickName = "Unknown";
                    }
                }
            }
            // groupName stays null when the group is not cached, and that null is what the
            // group_title_49 template later receives.
            GroupInfo group = groupCache.findGroup(groupId);
            if (group!=null){
                groupName = group.getName();
            }
            // Each removed id is handled on its own. Every id produces one notice message, and
            // only the signed-in user's own id adds the notification and the group deletion steps.
            for (int i=0;removedUserIds!=null && i<removedUserIds.size();i++){
                String removedUserId = removedUserIds.get(i);
                // Null entries are skipped before anything else, so they get no notice, no cache
                // removal and no count change.
                if (removedUserId==null){
                    continue;
                }
                // The group is looked up again on every pass. If it is not cached, the whole
                // method returns, so later ids in the list are left without notices and keep their
                // member entries.
                GroupInfo groupInfo = groupCache.findGroup(groupId);
                if (groupInfo==null){
                    return;
                }
                String noticeContent = null;
                // Matches the signed-in user's id against the removed id to choose between the
                // "you were removed" wording and the "someone was removed" wording.
                if (userId.equals(removedUserIds.get(i))) {
                    String nickNames[] = {nickName};
                    JSONObject output = new JSONObject();
                    // Type 100 uses group_title_21 with one placeholder, filled with the remover's
                    // name.
                    if (type!=null && type==100) {
                        final String ids[] = {removeById};
                        final int types[] = {1};
                        final JSONArray array = new JSONArray();
                        // The listener is called for each placeholder the formatter fills in.
                        // index selects the matching entry of ids and types, and range gives the
                        // span reported by the formatter. A placeholder spanning 0 to 5 adds
                        // {"type":1,"id":removeById,"pos":[0,5]} to the decorator array.
                        noticeContent = tplResources.formatString(R.string.group_title_21, nickNames, new PlaceholderListener(){
                            @Override
                            public void found(int[] range, int index, String text) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("type", types[index]);
                                    object.put("id", ids[index]);
                                    JSONArray r = new JSONArray();
                                    r.put(range[0]);
                                    r.put(range[1]);
                                    object.put("pos", r);
                                    array.put(object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // output ends up as {"decorator":[...],"content":noticeContent}, and it is
                        // stored later as the notice message's despjson.
                        try {
                            output.put("decorator", array);
                            output.put("content", noticeContent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (type!=null && type==10) {
                        final String ids[] = {removeById};
                        final int types[] = {1};
                        final JSONArray array = new JSONArray();
                        noticeContent = tplResources.formatString(R.string.group_title_23, nickNames, new PlaceholderListener(){
                            @Override
                            public void found(int[] range, int index, String text) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("type", types[index]);
                                    object.put("id", ids[index]);
                                    JSONArray r = new JSONArray();
                                    r.put(range[0]);
                                    r.put(range[1]);
                                    object.put("pos", r);
                                    array.put(object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        try {
                            output.put("decorator", array);
                            output.put("content", noticeContent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // When the type matches neither branch, the message still goes out, but with
                    // null content and an empty "{}" description.
                    AddTopicEvent atEvent1 = new AddTopicEvent();
                    NoticeMessage message1 = new NoticeMessage();
                    message1.setContent(noticeContent);
                    message1.setDespjson(output.toString());
                    // The notice reuses the event id and stamps both its create time and read time
                    // with the removal time, so it is stored already read.
                    message1.setId(event.getId());
                    message1.setChatGroupId(groupId);
                    message1.setCreateTime(removeTime);
                    message1.setReadTime(removeTime);
                    message1.setMessageType(10);
                    message1.setContentType("notice");
                    message1.setStatus(0);
                    atEvent1.setMessage(message1);
                    atEvent1.setType("t");

                    // The notice is handed to IIncomingPackageModule as an AddTopicEvent of type
                    // "t". A failure is logged with the result's error, and processing continues.
                    Command command3 = new Command("IIncomingPackageModule", "process", atEvent1);
                    CommandResult cr3 = CommandCenter.getInstance().dispatch(command3);
                    switch(cr3.getCode()){
                        case CommandResultType.FAILED:
                            Logger.error(TAG, "Process IncomingPackage " + atEvent1.toString() + " failed, " +  cr3.getError());
                            break;
                    }
                    // A second text, built from group_title_49 with the group name, feeds the
                    // contact-group notification. Its single decorator entry carries type 2 and
                    // the group id rather than a user id.
                    String groupNames[] = {groupName};
                    String contents[] = {groupId};
                    final int types[] = {2};
                    JSONObject output1 = new JSONObject();
                    final JSONArray array = new JSONArray();
                    String content = tplResources.formatString(R.string.group_title_49, groupNames, new PlaceholderListener() {
                        @Override
                        public void found(int[] range, int index, String text) {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("type", types[index]);
                                object.put("id", contents[index]);
                                JSONArray r = new JSONArray();
                                r.put(range[0]);
                                r.put(range[1]);
                                object.put("pos", r);
                                array.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    try {
                        output1.put("decorator", array);
                        output1.put("content", content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The notification item shares the event id with the notice message. "cgrm" is
                    // its fixed title, the group id its subtitle, the plain text its extra, and
                    // the decorated JSON its summary.
                    ChatItem item = new ChatItem();
                    item.setId(event.getId());
                    item.setSubtitle(groupId);
                    item.setTitle("cgrm");
                    item.setTimestamp(removeTime);
                    item.setExtra(content);
                    item.setSummary(output1.toString());
                    // The event is posted to subscribers before the item is written to the notice
                    // cache.
                    Event processEvent = new Event("contactgroup_notification", "add", item.getId());
                    processEvent.put("contactgroup_notification", item);
                    EventBus.getInstance().post(processEvent);
                    noticeCache.addNotice(item);
                    // If a chat session still exists for the group, the group record is kept but
                    // marked deleted with the removal time and remover, using delete type 10
                    // whatever the event's type was, and its members are flagged as not fully
                    // cached. Otherwise the group and its member list are dropped from the caches.
                    if (sessionManager.containsSession(groupId)) {
                        GroupInfo group1 = new GroupInfo();
                        group1.setId(groupId);
                        group1.setDeleteTime(removeTime);
                        group1.setCachedAllMembers(false);
                        group1.setDeleteBy(removeById);
                        group1.setDeleteType(10);
                        groupCache.updateGroup(group1);

                    } else  {
                        groupCache.removeGroup(groupId);
                        memberCache.removeGroupMembers(groupId);

                    }
                } else {
                    // Another member was removed, so that member's name is resolved here in the
                    // same way as the remover's.
                    GroupMember member1 = memberCache.getMember(groupId, removedUserId);
                    String nickName1 =  "Unknown";
                    if(member1!=null) {
                        nickName1 = member1.getNickName();
                        if (nickName1==null){
                            // Unlike the remover's lookup, this fallback gets the profile through
                            // ChatSessionManager.fetchProfile instead of UserStorage.
                            nickName1 = ChatSessionManager.fetchProfile(removedUserId).getName();
                            if (nickName1==null){
                                nickName1 = "Unknown";
                            }
                        }
                    }
                    // Order matters: index 0 is the removed member and index 1 is the remover. The
                    // ids and types arrays below follow the same order, so the listener's index
                    // maps each placeholder to the right user.
                    String nickNames[] = {nickName1, nickName};
                    JSONObject output = new JSONObject();
                    // Type 100 uses group_title_22, which has two user placeholders, each
                    // decorated with type 1.
                    if (type!=null && type==100) {
                        final String ids[] = {removedUserId, removeById};
                        final int types[] = {1, 1};
                        final JSONArray array = new JSONArray();
                        noticeContent = tplResources.formatString(R.string.group_title_22, nickNames, new PlaceholderListener(){
                            @Override
                            public void found(int[] range, int index, String text) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("type", types[index]);
                                    object.put("id", ids[index]);
                                    JSONArray r = new JSONArray();
                                    r.put(range[0]);
                                    r.put(range[1]);
                                    object.put("pos", r);
                                    array.put(object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        try {
                            output.put("decorator", array);
                            output.put("content", noticeContent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (type!=null && type==10) {
                        final String ids[] = {removedUserId, removeById};
                        final int types[] = {1, 1};
                        final JSONArray array = new JSONArray();
                        noticeContent = tplResources.formatString(R.string.group_title_24, nickNames, new PlaceholderListener(){
                            @Override
                            public void found(int[] range, int index, String text) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("type", types[index]);
                                    object.put("id", ids[index]);
                                    JSONArray r = new JSONArray();
                                    r.put(range[0]);
                                    r.put(range[1]);
                                    object.put("pos", r);
                                    array.put(object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        try {
                            output.put("decorator", array);
                            output.put("content", noticeContent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // This notice has the same shape as the one for the signed-in user, but in
                    // this branch there is no notification and the group record itself is left
                    // alone.
                    AddTopicEvent atEvent1 = new AddTopicEvent();
                    NoticeMessage message1 = new NoticeMessage();
                    message1.setContent(noticeContent);
                    message1.setDespjson(output.toString());
                    message1.setId(event.getId());
                    message1.setChatGroupId(groupId);
                    message1.setCreateTime(removeTime);
                    message1.setReadTime(removeTime);
                    message1.setMessageType(10);
                    message1.setContentType("notice");
                    message1.setStatus(0);
                    atEvent1.setMessage(message1);
                    atEvent1.setType("t");

                    Command command3 = new Command("IIncomingPackageModule", "process", atEvent1);
                    CommandResult cr3 = CommandCenter.getInstance().dispatch(command3);
                    switch(cr3.getCode()){
                        case CommandResultType.FAILED:
                            Logger.error(TAG, "Process IncomingPackage " + atEvent1.toString() + " failed, " +  cr3.getError());
                            break;
                    }
                }

                // This runs for every non-null removed id in both branches.
                memberCache.removeMemberByKey(groupId, removedUserId);

                // Without a count from the server, the cached count drops by one per removed id.
                // With mcnt null, a cached count of 5 is stored as 4. When mcnt is present, that
                // value is stored as it is.
                if (memberCount==null) {
                    groupInfo.setMemberCount(groupInfo.getMemberCount()-1);
                } else {
                    groupInfo.setMemberCount(memberCount);
                }
                // The group record fetched at the start of this pass is written back with its new
                // count.
                groupCache.updateGroup(groupInfo);
            }
        }
    }
}
