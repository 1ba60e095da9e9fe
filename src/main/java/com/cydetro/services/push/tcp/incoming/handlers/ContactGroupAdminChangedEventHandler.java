/*
 * Turns a push event that changes which members administer a contact group into local notices and
 * cache updates. The single handler method reads the group id, the removed and added ids and the
 * update time from the event. It then asks IContactGroupModule, through the CommandCenter, to
 * fetch the group and the affected users, and after that walks the removals before the additions.
 * For each id it sends one notice message to IIncomingPackageModule and sets that member's type in
 * ContactGroupMemberCache: 0 for a removed id, 10 for an added one. Nothing runs unless
 * RuntimeStorage holds a current user, and a group missing from ContactGroupCache stops the
 * handler where it is found missing.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.R;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupAdminChangedEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process the contact group admin changed event
 */
public class ContactGroupAdminChangedEventHandler extends IncomingPackageHandler {
    /**
     * Log tag passed to Logger.error when either dispatched command reports FAILURE.
     */
    private final static String TAG = ContactGroupAdminChangedEventHandler.class.getSimpleName();

    /**
     * handlerObj and handlerMethod are not read here; only pack drives the work. The steps run in
     * a fixed order: build the request, dispatch the fetch, write the removal notices, then the
     * addition notices. This order means the group and users have been requested before their
     * names are read from the caches for the notice text.
     */
    @Override
    public void handleIncomingPackage(Object handlerObj, Method handlerMethod, IncomingPackage pack) throws FrameworkException {

        final ContactGroupCache contactGroupCache = ServiceLocator.getDaoInitializer().requireDao(ContactGroupCache.class);

        // Any IncomingPackage of another type routed here makes this cast throw ClassCastException
        // before anything else happens.
        ContactGroupAdminChangedEvent contactGroupAdminChangedEvent = (ContactGroupAdminChangedEvent) pack;
        final RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        final ContactGroupMemberCache contactGroupMemberCache = ServiceLocator.getDaoInitializer().requireDao(ContactGroupMemberCache.class);
        String groupId = contactGroupAdminChangedEvent.getContactGroupId();
        // Either list may be null or empty, so every loop below checks both conditions before it
        // iterates.
        List<String> removeIds = contactGroupAdminChangedEvent.getRemovedIds();
        List<String> addIds = contactGroupAdminChangedEvent.getAddIds();
        // Becomes both the create time and the read time of every notice written for this event.
        Long updateTime = contactGroupAdminChangedEvent.getUpdateTime();
        UserProfile userProfile = runtimeStorage.getUser();
        // Without a current user there is no id to tell "self" notices apart, so the whole event
        // is dropped: no fetch, no notice and no cache change.
        if (userProfile != null) {
            String userId = userProfile.getId();
            ChatSessionManager chatSessionManager = ChatSessionManager.getInstance2();
            final TemplateResources templateResources = TemplateResources.getInstance();
            JSONObject jsonObject = null;


            try {
                // Request body for getObjectsByIds. For example, group g with removeIds [a, b] and
                // addIds [c] gives
                // {"contactGroups":[g],"users":[a,b,c],"contactGroupMembers":[{"contactGroupId":g,"userIds":[a,b,c]}]}.
                jsonObject = new JSONObject();
                JSONArray groupIds = new JSONArray();
                groupIds.put(groupId);
                jsonObject.put("contactGroups", groupIds);
                // Removed ids go in first and added ids after them; duplicates and null entries
                // are copied as they are.
                JSONArray userIds = new JSONArray();
                //Remove member from group admin
                if (removeIds != null && removeIds.size() != 0) {
                    for (int i = 0; i < removeIds.size(); i++) {
                        userIds.put(removeIds.get(i));
                    }
                }
                //Join member to group admin
                if (addIds != null && addIds.size() != 0) {
                    for (int i = 0; i < addIds.size(); i++) {
                        userIds.put(addIds.get(i));
                    }
                }
                jsonObject.put("users", userIds);

                // Holds exactly one entry, pairing this group with the same combined id list as
                // "users".
                JSONArray groupMems = new JSONArray();
                JSONObject groupMemeJsp = new JSONObject();
                groupMemeJsp.put("contactGroupId", groupId);
                JSONArray tmpUserIds = new JSONArray();
                //Remove member from group admin
                if (removeIds != null && removeIds.size() != 0) {
                    for (int i = 0; i < removeIds.size(); i++) {
                        tmpUserIds.put(removeIds.get(i));
                    }
                }
                //Join member to group admin
                if (addIds != null && addIds.size() != 0) {
                    for (int i = 0; i < addIds.size(); i++) {
                        tmpUserIds.put(addIds.get(i));
                    }
                }
                groupMemeJsp.put("userIds", tmpUserIds);
                groupMems.put(groupMemeJsp);
                jsonObject.put("contactGroupMembers", groupMems);


                // Every branch below assigns content before the notice that reads it is built.
                String content;
                // A FAILURE is only logged, and the notices below still use whatever the caches
                // already hold. Codes other than SUCCESS and FAILURE fall through silently.
                CommandResult result = CommandCenter.getInstance().dispatch(new Command("IContactGroupModule", "getObjectsByIds", jsonObject, groupId));

                switch (result.getCode()) {
                    case SUCCESS:
                        break;
                    case FAILURE:
                        Logger.error(TAG, "getObjectsByIds" + " failed");
                        break;
                }
                //Remove member from group admin
                if (removeIds != null && removeIds.size() != 0) {
                    // Null entries are skipped, so they get neither a notice nor a cache update.
                    for (int i = 0; i < removeIds.size(); i++) {
                        String id = removeIds.get(i);
                        if (id != null) {
                            //如果群已经删除，则不用再进行任何操作
                            //判断为空，然后不插入相应信息
                            GroupInfo groupInfo = contactGroupCache.findGroup(groupId);
                            if (groupInfo == null) {
                                return;
                            }

                            // Reads the same element as id, so this comparison and the lookups
                            // below all use one value.
                            String removeId = removeIds.get(i);
                            JSONObject contentJson = new JSONObject();
                            // When the current user is the one removed, the notice is a fixed
                            // string with no name. contentJson stays empty, so despjson becomes
                            // "{}".
                            if (userId.equals(removeId)) {
                                content = templateResources.getContext().getString(R.string.group_title_29);
                            } else {
                                String userName = null;
                                // The name is resolved in order: the group nickname, then the
                                // fetched profile name, then "Unknown". If the member is not in
                                // the cache, userName stays null and is handed to the formatter
                                // unchanged.
                                GroupMember groupMember = contactGroupMemberCache.getMember(groupId, id);
                                if (groupMember != null) {
                                    userName = groupMember.getNickName();
                                    if (userName == null) {//如果群成员昵称为空，则取用户昵称
                                        UserProfile tmpUserProfile = null;
                                        tmpUserProfile = ChatSessionManager.fetchProfile(id);
                                        if (tmpUserProfile.getName() == null) {
                                            userName = "Unknown";
                                        } else {
                                            userName = tmpUserProfile.getName();
                                        }
                                    }
                                }
                                // These three arrays run in parallel and are indexed by the
                                // placeholder order. They hold one element each, so only order 0
                                // can be looked up.
                                final String[] replaceStrings = {userName};
                                final String[] memberIds = {id};
                                final int[] userTypes = {1};
                                final JSONArray remarkDataArray = new JSONArray();
                                // For each placeholder found in group_title_30, the listener
                                // appends one decorator that records the member's id, the fixed
                                // type 1 and the two values of placeholder. For example, member u2
                                // yields {"type":1,"id":"u2","pos":[p0,p1]}.
                                content = templateResources.formatString(R.string.group_title_30, replaceStrings, new PlaceholderListener() {
                                    @Override
                                    public void found(int[] placeholder, int order, String normalizedText) {
                                        try {
                                            JSONObject remarkDataJsonObject = new JSONObject();
                                            remarkDataJsonObject.put("type", userTypes[order]);
                                            remarkDataJsonObject.put("id", memberIds[order]);
                                            JSONArray pos = new JSONArray();
                                            pos.put(placeholder[0]);
                                            pos.put(placeholder[1]);
                                            remarkDataJsonObject.put("pos", pos);
                                            remarkDataArray.put(remarkDataJsonObject);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                // A JSON error here is only printed, and the notice is still sent
                                // with whatever contentJson holds.
                                try {
                                    contentJson.put("content", content);
                                    contentJson.put("decorator", remarkDataArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Every notice from this event reuses the event's own id and carries
                            // the group id and the update time. The message type, content type,
                            // status and topic type "t" are the same fixed values in both loops.
                            AddTopicEvent addTopicEvent = new AddTopicEvent();
                            NoticeMessage noticeMessage = new NoticeMessage();
                            noticeMessage.setContent(content);
                            noticeMessage.setDespjson(contentJson.toString());
                            noticeMessage.setId(contactGroupAdminChangedEvent.getId());
                            noticeMessage.setChatGroupId(groupId);
                            noticeMessage.setCreateTime(updateTime);
                            noticeMessage.setReadTime(updateTime);
                            noticeMessage.setMessageType(10);
                            noticeMessage.setContentType("notice");
                            noticeMessage.setStatus(0);
                            addTopicEvent.setMessage(noticeMessage);
                            addTopicEvent.setType("t");
                            // A FAILURE is only logged; the member's cache entry is updated after
                            // it either way.
                            result = CommandCenter.getInstance().dispatch(new Command("IIncomingPackageModule", "process", addTopicEvent));
                            switch (result.getCode()) {
                                case SUCCESS:
                                    break;
                                case FAILURE:
                                    Logger.error(TAG, "Process IncomingPackage " + addTopicEvent.toString() + " failed, " + result.getError());
                                    break;
                            }

                            // The member is read again after the notice has been dispatched. Its
                            // type is set to 0 and the result is written back through
                            // updateMember.
                            GroupMember tmp = contactGroupMemberCache.getMember(groupId, id);
                            if (tmp != null) {
                                tmp.setType(0);
                            }
                            contactGroupMemberCache.updateMember(tmp);
                        }
                    }

                }
                //Join member to group admin
                if (addIds != null && addIds.size() != 0) {
                    for (int i = 0; i < addIds.size(); i++) {
                        // Same handling as the removal loop: null ids are skipped and the group
                        // check runs for each id.
                        String id = addIds.get(i);
                        if (id != null) {
                            GroupInfo groupInfo = contactGroupCache.findGroup(groupId);
                            // Returning here leaves any additions after this id unprocessed, while
                            // notices and cache changes already made stay in place.
                            if (groupInfo == null) {
                                return;
                            }

                            JSONObject contentJson = new JSONObject();
                            // The text for the current user being added is taken from the session
                            // manager's context, not from templateResources.
                            if (userId.equals(id)) {
                                content = chatSessionManager.getContext().getString(R.string.group_title_27);
                            } else {
                                String userName = null;
                                // Same name fallback chain as in the removal branch: group
                                // nickname, then profile name, then "Unknown", or null when the
                                // member is not cached.
                                GroupMember groupMember = contactGroupMemberCache.getMember(groupId, id);
                                if (groupMember != null) {
                                    userName = groupMember.getNickName();
                                    if (userName == null) {//如果群成员昵称为空，则取用户昵称
                                        UserProfile tmpUserProfile = null;
                                        tmpUserProfile = ChatSessionManager.fetchProfile(id);
                                        if (tmpUserProfile.getName() == null) {
                                            userName = "Unknown";
                                        } else {
                                            userName = tmpUserProfile.getName();
                                        }
                                    }
                                }
                                final String[] replaceStrings = {userName};
                                final String[] memberIds = {id};
                                final int[] userTypes = {1};
                                final JSONArray remarkDataArray = new JSONArray();
                                // Builds the decorator array the same way as the removal branch,
                                // but from group_title_28.
                                content = templateResources.formatString(R.string.group_title_28, replaceStrings, new PlaceholderListener() {
                                    @Override
                                    public void found(int[] placeholder, int order, String normalizedText) {
                                        try {
                                            JSONObject remarkDataJsonObject = new JSONObject();
                                            remarkDataJsonObject.put("type", userTypes[order]);
                                            remarkDataJsonObject.put("id", memberIds[order]);
                                            JSONArray pos = new JSONArray();
                                            pos.put(placeholder[0]);
                                            pos.put(placeholder[1]);
                                            remarkDataJsonObject.put("pos", pos);
                                            remarkDataArray.put(remarkDataJsonObject);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                try {
                                    contentJson.put("content", content);
                                    contentJson.put("decorator", remarkDataArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // This notice is built with the same fields as a removal notice; only
                            // its text differs.
                            AddTopicEvent addTopicEvent = new AddTopicEvent();
                            NoticeMessage noticeMessage = new NoticeMessage();
                            noticeMessage.setContent(content);
                            noticeMessage.setDespjson(contentJson.toString());
                            noticeMessage.setId(contactGroupAdminChangedEvent.getId());
                            noticeMessage.setChatGroupId(groupId);
                            noticeMessage.setCreateTime(updateTime);
                            noticeMessage.setReadTime(updateTime);
                            noticeMessage.setMessageType(10);
                            noticeMessage.setContentType("notice");
                            noticeMessage.setStatus(0);
                            addTopicEvent.setMessage(noticeMessage);
                            addTopicEvent.setType("t");
                            // A FAILURE is logged, and the cache update below still runs.
                            result = CommandCenter.getInstance().dispatch(new Command("IIncomingPackageModule", "process", addTopicEvent));
                            switch (result.getCode()) {
                                case SUCCESS:
                                    break;
                                case FAILURE:
                                    Logger.error(TAG, "Process IncomingPackage " + addTopicEvent.toString() + " failed, " + result.getError());
                                    break;
                            }

                            // The added member is read again and set to type 10 before being
                            // written back through updateMember.
                            GroupMember tmp = contactGroupMemberCache.getMember(groupId, id);
                            if (tmp != null) {
                                tmp.setType(10);
                            }
                            contactGroupMemberCache.updateMember(tmp);

                        }
                    }
                }
            } catch (JSONException e) {
                // Only JSON errors from building the request or the outer puts arrive here. Such
                // an error abandons the rest of the event after printing the stack trace.
                e.printStackTrace();
            }
        }
    }
}
