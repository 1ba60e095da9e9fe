/*
 * Handles a push notice that a user left a contact group. It reads the member, the group and the
 * user profile from local caches. It asks the contact group module to fetch whichever of the group
 * or profile is missing, and gives up if a resolved fetch still leaves one absent. It then builds
 * a notice titled with the leaver's name and hands it to the incoming package module as a topic
 * event. Last, it drops the member from the member cache and adjusts the group's stored member
 * count.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.R;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupLeaveEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupLeaveEventHandler extends IncomingPackageHandler {
    private static final String TAG = ContactGroupLeaveEventHandler.class.getSimpleName();

    @Override
    public void handleIncomingPackage(Object o, Method method, IncomingPackage incomingPackage) throws FrameworkException {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        ContactGroupCache contactGroupCache = serviceLocator.get(ContactGroupCache.class);
        ContactGroupLeaveEvent event = (ContactGroupLeaveEvent) incomingPackage;
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        ServiceLocator serviceLocator1 = ServiceLocator.getInstance();
        ContactGroupMemberCache contactGroupMemberCache = serviceLocator1.get(ContactGroupMemberCache.class);
        UserProfile user = runtimeStorage.getUser();
        TemplateResources templateResources = TemplateResources.getInstance();
        // Error code 123 marks a missing signed-in user; it is thrown before any cache entry is
        // read or changed.
        if (user == null) throw new FrameworkException(123, "current user is null");
        ServiceLocator serviceLocator2 = ServiceLocator.getInstance();
        UserStorage userStorage = serviceLocator2.get(UserStorage.class);

        event.getId();
        final String contactGroupId = event.getContactGroupId();
        // Member count as sent with the event; it may be null, and when present it replaces the
        // local decrement further down.
        Integer contactGroupCount = event.getMcnt();
        final String userId = event.getUserId();
        // The member is read here, before it is removed at the end, so its group nickname is still
        // available for the title.
        GroupMember groupMember = contactGroupMemberCache.getMember(contactGroupId, userId);
        GroupInfo group = contactGroupCache.findGroup(contactGroupId);
        UserProfile userProfile = userStorage.getUser(userId);
        try {
            JSONObject params = new JSONObject();
            if (group == null) {
                JSONArray contactGroupIds = new JSONArray();
                contactGroupIds.put(contactGroupId);
                params.put("contactGroups", contactGroupIds);
            }
            if (userProfile == null) {
                JSONArray userIds = new JSONArray();
                userIds.put(userId);
                params.put("users", userIds);
            }

            // The command is dispatched even when both group and profile were found, in which case
            // params holds no keys; the group id goes in as the command's last argument.
            Command command = new Command("IContactGroupModule", "getObjectsByIds", params, contactGroupId);
            CommandResult commandResult = CommandCenter.getInstance().dispatch(command);
            switch (commandResult.getCode()) {
                case CommandResultType.RESOLVED:
                    // After a resolved fetch the caches are read again; if the group or profile is
                    // still absent the handler returns, so no notice is posted and the member
                    // stays cached. Any other result code falls through with the values as they
                    // were.
                    if (group == null) {
                        group = contactGroupCache.findGroup(contactGroupId);
                        if (group == null) return;
                    }
                    if (userProfile == null) {
                        userProfile = userStorage.getUser(userId);
                        if (userProfile == null) return;
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Long timestamp = event.getTime();
        AddTopicEvent addTopicEvent = new AddTopicEvent();
        String nickName = null;
        // Name order: the member's group nickname, then the profile name, then the literal
        // Unknown. Example: a member with no nickname and a profile named Ana gives Ana.
        if (groupMember != null) {
            nickName = groupMember.getNickName();
            if (nickName == null && userProfile != null) {
                nickName = userProfile.getName();
            }
        } else if (userProfile != null) {
            nickName = userProfile.getName();
        }
        String[] args = {nickName == null ? "Unknown" : nickName};
        final JSONObject desc = new JSONObject();
        // One-element final arrays let the listener below read them. Index i is the placeholder
        // number, so placeholder 0, the leaver's name, is tagged type 1 with the leaver's id.
        final int[] type = new int[]{1};
        final String[] id = new String[]{userId};
        final JSONArray decorator = new JSONArray();
        String title = templateResources.formatString(R.string.group_title_25, args, new PlaceholderListener() {
            @Override
            public void found(int[] beginAndEnd, int i, String value) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("type", type[i]);
                    entry.put("id", id[i]);
                    JSONArray pos = new JSONArray();
                    pos.put(beginAndEnd[0]);
                    pos.put(beginAndEnd[1]);
                    entry.put("pos", pos);
                    decorator.put(entry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // desc pairs the finished title with its decorator entries, so the name span can be
            // located within content.
            desc.put("decorator", decorator);
            desc.put("content", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.error("EVENTID_LEAVE", event.getId());

        NoticeMessage message = new NoticeMessage();
        message.setContent(title);
        message.setDespjson(desc.toString());
        // The notice reuses the event id, and its read time equals its create time, both taken
        // from the event.
        message.setId(event.getId());
        message.setChatGroupId(contactGroupId);
        message.setCreateTime(timestamp);
        message.setReadTime(timestamp);
        message.setMessageType(10);
        message.setContentType("notice");
        message.setSnapType(0);

        addTopicEvent.setMessage(message);
        addTopicEvent.setType("t");
        addTopicEvent.setUser(userProfile);

        Command command = new Command("IIncomingPackageModule", "process", addTopicEvent);
        CommandResult commandResult = CommandCenter.getInstance().dispatch(command);
        // Only a FAILED result is logged; the member removal and count update below run whatever
        // the outcome.
        switch (commandResult.getCode()) {
            case CommandResultType.FAILED:
                Logger.error(TAG, "Process IncomingPackage " + addTopicEvent.toString() + " failed, " + commandResult.getError());
                break;
        }
        //
        // 从联系人群组成员中删除
        //
        contactGroupMemberCache.removeMemberByKey(contactGroupId, userId);

        //
        // 更新联系人群组中的群成员数量
        //
        if (group == null) return;
        // Example: a stored count of 10 and an event count of 8 give a local decrement of 9. That
        // differs from 8, so a group marked as holding all members is unmarked, and the count is
        // set to 8. With no event count the stored count becomes 9. A null stored count is left as
        // is, but the group is still written back.
        Integer count = group.getMemberCount();
        if (count != null) {
            count--;
            if(contactGroupCount != null){
                if(group.getCachedAllMembers() && !count.equals(contactGroupCount)){
                    group.setCachedAllMembers(false);
                }
                group.setMemberCount(contactGroupCount);
            } else{
                group.setMemberCount(count);
            }
        }
        contactGroupCache.updateGroup(group);
    }
}
