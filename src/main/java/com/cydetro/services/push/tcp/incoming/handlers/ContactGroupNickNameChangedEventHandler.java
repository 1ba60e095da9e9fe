/*
 * Handles a push notice that a user's nickname in a contact group changed. When the group, the
 * user's profile or the member record is missing locally, it asks the contact group module to
 * fetch them. Once that fetch resolves, it announces the member if it is now cached; the event's
 * new nickname is not written on this path. When all three are present, it writes the new nickname
 * to the member cache and posts a member update event. The current user must be signed in, or it
 * throws with code 123.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupNickNameChangedEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.util.ClassNames;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupNickNameChangedEventHandler extends IncomingPackageHandler {

    @Override
    public void handleIncomingPackage(Object o, Method method, IncomingPackage incomingPackage) throws FrameworkException {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        ContactGroupCache contactGroupCache = serviceLocator.get(ContactGroupCache.class);
        ContactGroupNickNameChangedEvent event = (ContactGroupNickNameChangedEvent) incomingPackage;
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        ServiceLocator serviceLocator1 = ServiceLocator.getInstance();
        ContactGroupMemberCache contactGroupMemberCache = serviceLocator1.get(ContactGroupMemberCache.class);
        UserProfile user = runtimeStorage.getUser();
        if (user == null) throw new FrameworkException(123, "current user is null");
        ServiceLocator serviceLocator2 = ServiceLocator.getInstance();
        UserStorage userStorage = serviceLocator2.get(UserStorage.class);

        final String contactGroupId = event.getContactGroupId();
        final String userId = event.getUserId();
        String nickname = event.getNickname();
        GroupMember groupMember = contactGroupMemberCache.getMember(contactGroupId, userId);
        GroupInfo group = contactGroupCache.findGroup(contactGroupId);
        UserProfile userProfile = userStorage.getUser(userId);

        // Only the ids that are missing go into params. A missing member is requested as an object
        // holding the group id and a one-item userIds array.
        if (group == null || userProfile == null || groupMember == null) {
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
                if (groupMember == null) {
                    JSONObject contactGroupMember = new JSONObject();
                    contactGroupMember.put("contactGroupId", contactGroupId);
                    JSONArray userIds = new JSONArray();
                    userIds.put(userId);
                    contactGroupMember.put("userIds", userIds);
                    params.put("contactGroupMembers", contactGroupMember);
                }
                Command command = new Command("IContactGroupModule", "getObjectsByIds", params, contactGroupId);
                CommandResult commandResult = CommandCenter.getInstance().dispatch(command);
                switch (commandResult.getCode()) {
                    // Only the member is read back after the fetch; when it is found, it is posted
                    // as an add event carrying the member object. Any other result code posts
                    // nothing.
                    case CommandResultType.RESOLVED:
                        if (group == null) {
                            contactGroupCache.findGroup(contactGroupId);
                        }
                        if (userId == null) {
                            userStorage.getUser(userId);
                        }
                        if (groupMember == null) {
                            groupMember = contactGroupMemberCache.getMember(contactGroupId, userId);
                            if (groupMember != null) {
                                Event newEvent = new Event("contactgroup_member", "add", groupMember.getId());
                                newEvent.put("contactgroup_member", groupMember);
                                EventBus eventBus = EventBus.getInstance();
                                eventBus.post(newEvent);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Always true here, since the first branch takes every case with a null member.
            if (groupMember != null) {
                // A partial record holding only the id and the new nickname is written first. Its
                // id joins group id and user id with no separator, e.g. g1 and u7 give g1u7. The
                // nickname is written raw, blank or not.
                GroupMember updatedMember = new GroupMember();
                updatedMember.setId(contactGroupId + userId);
                updatedMember.setNickName(nickname);
                contactGroupMemberCache.updateMember(updatedMember);

                // On the cached member a blank nickname, as ClassNames.isBlank judges it, becomes
                // null, so the leave handler's name lookup falls back to the profile name.
                groupMember.setNickName(ClassNames.isBlank(nickname) ? null : nickname);

                // The update event is posted before the full member is stored, so listeners
                // receive the same object instance that is written next.
                Event newEvent = new Event("contactgroup_member", "upd", groupMember.getId());
                newEvent.put("contactgroup_member", groupMember);
                EventBus eventBus = EventBus.getInstance();
                eventBus.post(newEvent);

                contactGroupMemberCache.updateMember(groupMember);
            }
        }
    }
}
