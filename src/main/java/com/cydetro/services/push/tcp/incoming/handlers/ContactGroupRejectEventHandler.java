/*
 * Handles a push notice that an application to join a contact group was rejected. When the
 * rejecting user's profile is not cached, it first asks the contact group module to fetch the
 * profiles of both users named in the event. If the current user is the one rejected, it builds a
 * notice item from a template naming the group. It records that item in the shared group notice
 * session and the notice cache, and posts events for both. Otherwise it updates the stored
 * application and posts an application update event.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import android.app.Activity;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.config.ContactGroupApplicationManager;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupNoticeCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.ChatItem;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.NearbyUser;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupRejectApplicationEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupRejectEventHandler extends IncomingPackageHandler {

    /**
     * True only while the tracked current activity is the contact group notification screen; a
     * null activity gives false, since instanceof is false for null.
     */
    private boolean isInNotice() {
        ActivityTracker activityTracker = ActivityTracker.getInstance();
        Activity activity = activityTracker.getCurrentActivity();
        return activity instanceof ContactGroupNotificationActivity;
    }

    @Override
    public void handleIncomingPackage(Object o, Method method, IncomingPackage incomingPackage) throws FrameworkException {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        serviceLocator.get(ContactGroupCache.class);
        ContactGroupRejectApplicationEvent event = (ContactGroupRejectApplicationEvent) incomingPackage;
        ServiceLocator serviceLocator1 = ServiceLocator.getInstance();
        UserStorage userStorage = serviceLocator1.get(UserStorage.class);
        ChatSessionManager.getInstance();
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        ServiceLocator serviceLocator2 = ServiceLocator.getInstance();
        ContactGroupApplicationManager contactGroupApplicationManager = serviceLocator2.get(ContactGroupApplicationManager.class);
        ServiceLocator serviceLocator3 = ServiceLocator.getInstance();
        ContactGroupNoticeCache contactGroupNoticeCache = serviceLocator3.get(ContactGroupNoticeCache.class);
        UserProfile user = runtimeStorage.getUser();
        TemplateResources templateResources = TemplateResources.getInstance();
        Long timestamp = event.getTime();

        ServiceLocator serviceLocator4 = ServiceLocator.getInstance();
        SessionManager sessionManager = serviceLocator4.get(SessionManager.class);

        // Thrown with code 123 after the services are looked up but before any event field is read
        // or any state is changed.
        if (user == null) throw new FrameworkException(123, "current user is null");
        String userId = user.getId();
        String contactGroupId = event.getContactGroupId();
        String rejectUserId = event.getRejectUserId();
        String type = event.getType();
        Integer rejectedByType = event.getRejectedByType();
        String applicationId = event.getApplicationId();
        String rejectedUserId = event.getRejectedUserId();
        event.getRejectUserId();
        String contactGroupName = event.getContactGroupName();
        ImageInfo imageInfo = event.getMediaResource();

        UserProfile rejectedUserProfile = userStorage.getUser(rejectUserId);
        // Only the rejecting user's cache entry is checked, yet both the rejecting and the
        // rejected user ids are requested. The dispatch result is not inspected and nothing is
        // read back, so later steps do not depend on the fetch.
        if(rejectedUserProfile == null) {
            try {
                JSONObject params = new JSONObject();
                if (rejectedUserProfile == null) {
                    JSONArray userIds = new JSONArray();
                    userIds.put(rejectUserId);
                    userIds.put(rejectedUserId);
                    params.put("users", userIds);
                }
                Command command = new Command("IContactGroupModule", "getObjectsByIds", params, contactGroupId);
                CommandCenter.getInstance().dispatch(command);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // rejectedUserId must be non-null here, since equals is called on it. A match means the
        // current user's own application was turned down.
        if (rejectedUserId.equals(userId)) {
            String[] args = {contactGroupName};
            // Index i is the placeholder number. Placeholder 0, the group name, is tagged type 2
            // with the group id, where the leave handler tags a user name as type 1.
            final  int[] type1 = new int[]{2};
            final String[] id1 = new String[]{contactGroupId};
            final JSONObject desc = new JSONObject();
            String title = templateResources.formatString(R.string.group_title_50, args, new PlaceholderListener() {
                @Override
                public void found(int[] beginAndEnd, int i, String value) {
                    try {
                        // A fresh array is built on each call and replaces desc's decorator, so
                        // desc keeps only the entry for the last placeholder found.
                        JSONArray decorator = new JSONArray();
                        JSONObject entry = new JSONObject();
                        entry.put("type", type1[i]);
                        entry.put("id", id1[i]);
                        JSONArray pos = new JSONArray();
                        pos.put(beginAndEnd[0]);
                        pos.put(beginAndEnd[1]);
                        entry.put("pos", pos);
                        decorator.put(entry);
                        desc.put("decorator", decorator);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                desc.put("content", title);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Field use for the notice item: subtitle holds the group id, title the event's type
            // string, extra the formatted text, and summary the desc JSON with content and
            // decorator.
            ChatItem chatItem = new ChatItem();
            chatItem.setId(event.getId());
            chatItem.setSubtitle(contactGroupId);
            chatItem.setTitle(type);
            chatItem.setTimestamp(timestamp);
            chatItem.setIcon(imageInfo);
            chatItem.setExtra(title);
            chatItem.setSummary(desc.toString());

            // All group notices share one session under the fixed id groupnoticeId. It is created
            // on the first notice and updated afterwards, and in both cases it is muted, unpinned,
            // set to zero coordinates, and has its draft set to the latest notice item's id.
            ChatSession chatSession = sessionManager.getCachedSession("groupnoticeId");
            if (chatSession == null) {
                chatSession = new ChatSession();
                chatSession.setId("groupnoticeId");
                chatSession.setLatestMessage(title);
                chatSession.setLatitude(0.0);
                chatSession.setLongitude(0.0);
                // Unread starts at 0 when the notification screen is in front, otherwise at 1.
                if (isInNotice()) {
                    chatSession.setUnread(0);
                } else {
                    chatSession.setUnread(1);
                }
                chatSession.setPinFlag(0);
                chatSession.setCreateTime(timestamp);
                chatSession.setUpdateTime(timestamp);
                chatSession.setLatestMessageTime(timestamp);
                chatSession.setDraft(chatItem.getId());
                chatSession.setMuteFlag(1);
                sessionManager.saveSession(chatSession);
                Event newEvent = new Event("chatgroup", "add", chatSession.getId());
                newEvent.put("chatgroup", chatSession);
                EventBus eventBus = EventBus.getInstance();
                eventBus.post(newEvent);
            } else {
                chatSession.setLatestMessage(title);
                chatSession.setLatitude(0.0);
                chatSession.setLongitude(0.0);
                // Example: an unread count of 3 becomes 4, or 0 when the notification screen is in
                // front. The create time is also reset to this notice's time.
                if (isInNotice()) {
                    chatSession.setUnread(0);
                } else {
                    chatSession.setUnread(chatSession.getUnread() + 1);
                }
                chatSession.setPinFlag(0);
                chatSession.setCreateTime(timestamp);
                chatSession.setUpdateTime(timestamp);
                chatSession.setLatestMessageTime(timestamp);
                chatSession.setDraft(chatItem.getId());
                chatSession.setMuteFlag(1);
                sessionManager.updateSession(chatSession);
                Event newEvent = new Event("chatgroup", "upd", chatSession.getId());
                newEvent.put("upd_type", "upd_type");
                newEvent.put("chatgroup", chatSession);
                EventBus eventBus = EventBus.getInstance();
                eventBus.post(newEvent);
            }

            // The notice is posted to listeners before it is added to the notice cache.
            Event responseEvent = new Event("contactgroup_notification", "add", chatItem.getId());
            responseEvent.put("contactgroup_notification", chatItem);
            EventBus eventBus = EventBus.getInstance();
            eventBus.post(responseEvent);

            contactGroupNoticeCache.addNotice(chatItem);

        } else {
            // Branch for a rejection aimed at a user other than the current one. The application
            // is looked up by its id through a static accessor and skipped if it is not found.
            NearbyUser contactGroupApplication = ContactGroupApplicationManager.getContactGroupApplication(applicationId);
            if (contactGroupApplication != null) {
                // The cached application object is changed in place: its type is set to 100 and
                // its settings to the rejection kind from the event.
                contactGroupApplication.setType(100);
                contactGroupApplication.setSettings(rejectedByType);
                // Only type, city and settings are copied into a new record, which is stored under
                // the group id and the rejected user id. The update event carries the full object
                // changed in place instead.
                NearbyUser newApplication = new NearbyUser();
                newApplication.setType(contactGroupApplication.getType());
                newApplication.setCity(contactGroupApplication.getCity());
                newApplication.setSettings(contactGroupApplication.getSettings());
                contactGroupApplicationManager.updateApplication(contactGroupId, rejectedUserId, newApplication);

                Event event2 = new Event("contactgroup_application", "upd", contactGroupApplication.getId());
                event2.put("contactgroup_application", contactGroupApplication);
                EventBus eventBus = EventBus.getInstance();
                eventBus.post(event2);
            }
        }
    }
}
