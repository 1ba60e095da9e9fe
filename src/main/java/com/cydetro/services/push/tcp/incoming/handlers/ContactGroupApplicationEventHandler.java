package com.cydetro.services.push.tcp.incoming.handlers;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.config.ContactGroupApplicationManager;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.NearbyUser;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupApplicationEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process the contact group application message
 */
public class ContactGroupApplicationEventHandler extends IncomingPackageHandler {

    /**
     * True when the group notification screen is in front. New applications then leave the unread
     * count at 0.
     */
    private boolean isInNotice() {
        return ActivityTracker.getInstance().getCurrentActivity() instanceof ContactGroupNotificationActivity;
    }

    @Override
    public void handleIncomingPackage(Object handlerObj, Method handlerMethod, IncomingPackage pack) throws FrameworkException {
        final ContactGroupCache contactGroupCache = ServiceLocator.getDaoInitializer().requireDao(ContactGroupCache.class);

        final SessionManager sessionManager = ServiceLocator.getDaoInitializer().requireDao(SessionManager.class);
        ContactGroupApplicationEvent groupApplicationEvent = (ContactGroupApplicationEvent) pack;
        ContactGroupApplicationManager contactGroupApplicationManager =
                ServiceLocator.getDaoInitializer().requireDao(ContactGroupApplicationManager.class);
        final UserStorage userStorage = ServiceLocator.getDaoInitializer().requireDao(UserStorage.class);
        String userId = groupApplicationEvent.getUserId();
        String groupId = groupApplicationEvent.getContactGroupId();
        String applyId = groupApplicationEvent.getApplicationId();
        String msg = groupApplicationEvent.getApplicationReason();
        Double la = groupApplicationEvent.getLa();
        Double lo = groupApplicationEvent.getLo();
        Long locTime = groupApplicationEvent.getLocTime();
        Long time = groupApplicationEvent.getTime();
        GroupInfo groupInfo = contactGroupCache.findGroup(groupId);
        UserProfile userProfile = userStorage.getUser(userId);
        final TemplateResources templateResources = TemplateResources.getInstance();
        // Only the missing parts are requested: "contactGroups" when the group is unknown and
        // "users" when the applicant is unknown. Processing goes on right after the dispatch.
        if (groupInfo == null || userProfile == null) {
            try {
                JSONObject jsonObject = new JSONObject();
                if (groupInfo == null) {
                    JSONArray contactgroups = new JSONArray();
                    contactgroups.put(groupId);
                    jsonObject.put("contactGroups", contactgroups);
                }
                if (userProfile == null) {
                    JSONArray users = new JSONArray();
                    users.put(userId);
                    jsonObject.put("users", users);
                }

                CommandCenter.getInstance().dispatch(new Command("IContactGroupModule", "getObjectsByIds", jsonObject, groupId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The group and user are read again here, so a group or user filled by the fetch above is
        // picked up.
        String userName = userStorage.getUser(userId).getName();
        String groupName = contactGroupCache.findGroup(groupId).getName();
        // The application is stored as a NearbyUser whose fields carry other values: the reason in
        // userId, the group id in nickName and the applicant id in remark.
        final NearbyUser nearbyUser = new NearbyUser();
        nearbyUser.setId(applyId);
        nearbyUser.setUserId(msg);
        nearbyUser.setNickName(groupId);
        nearbyUser.setJoinTime(time);
        nearbyUser.setRemark(userId);
        nearbyUser.setType(1);
        nearbyUser.setLongitude(la);
        nearbyUser.setLatitude(lo);
        nearbyUser.setLocTime(locTime);
        contactGroupApplicationManager.saveApplication(nearbyUser);

        // Order 0 is the applicant (type 1) and order 1 is the group (type 2). The three arrays
        // must stay the same length and in the same order.
        final String[] replaceStrings = {userName, groupName};
        final String[] userIds = {userId, groupId};
        final int[] userTypes = {1, 2};

        final JSONObject jsonObject = new JSONObject();
        final JSONArray decoratorArray = new JSONArray();

        final String content = templateResources.formatString(R.string.group_title_60, replaceStrings, new PlaceholderListener() {
            @Override
            public void found(int[] placeholder, int order, String normalizedText) {
                try {
                    JSONObject remarkDataJsonObject = new JSONObject();
                    remarkDataJsonObject.put("type", userTypes[order]);
                    remarkDataJsonObject.put("id", userIds[order]);
                    JSONArray pos = new JSONArray();
                    pos.put(placeholder[0]);
                    pos.put(placeholder[1]);
                    remarkDataJsonObject.put("pos", pos);
                    decoratorArray.put(remarkDataJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            jsonObject.put("decorator", decoratorArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All applications share one session with the fixed id "groupnoticeId".
        ChatSession session = sessionManager.getCachedSession("groupnoticeId");
        //Save new group notice
        if (session == null) {
            ChatSession chatSession = new ChatSession();
            chatSession.setId("groupnoticeId");
            chatSession.setLatestMessage(content);
            chatSession.setLatitude(0.00);
            chatSession.setLongitude(0.00);


            // A new session starts with 1 unread, or 0 if the notification screen is open.
            if (isInNotice()) {
                chatSession.setUnread(0);
            } else {
                chatSession.setUnread(1);
            }
            chatSession.setPinFlag(0);
            chatSession.setCreateTime(time);
            chatSession.setUpdateTime(time);
            chatSession.setLatestMessageTime(time);
            chatSession.setMuteFlag(1);
            // The draft holds the id of the latest application.
            chatSession.setDraft(nearbyUser.getId());
            sessionManager.saveSession(chatSession);
            Event event = new Event("chatgroup", "add", chatSession.getId());
            event.put("chatgroup", chatSession);
            EventBus.getInstance().post(event);
        } else {
            session.setLatestMessage(content);

            session.setLatitude(0.00);
            session.setLongitude(0.00);

            // The unread count grows by one per application, e.g. 3 becomes 4. While the screen is
            // open it resets to 0.
            if (isInNotice()) {
                session.setUnread(0);
            } else {
                int unread = session.getUnread();
                session.setUnread(unread + 1);
            }

            session.setPinFlag(0);


            // Create time is overwritten with each new application's time.
            session.setCreateTime(time);
            session.setUpdateTime(time);
            session.setLatestMessageTime(time);
            session.setMuteFlag(1);
            session.setDraft(nearbyUser.getId());
            sessionManager.updateSession(session);
            Event event = new Event("chatgroup", "upd", session.getId());
            event.put("chatgroup", session);
            event.put("upd_type", "upd_type");
            EventBus.getInstance().post(event);
        }

        // The tag holds the content and decorator JSON for the application event's listeners.
        nearbyUser.setTag(jsonObject.toString());
        Event event = new Event("contactgroup_application", "add", nearbyUser.getId());
        event.put("contactgroup_application", nearbyUser);
        EventBus.getInstance().post(event);

    }


}
