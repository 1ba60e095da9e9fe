/*
 * Handles a contact-group update by calling the intercepted method first, then copying the
 * incoming group's fields onto the cached group and announcing the change. The method's Long
 * result is used as the update time for the group, the notice item and the notice session, and it
 * is also the value returned. After the group is saved, a "chatgroup" event is posted if a session
 * for the group is cached, and a ContactGroupUpdatedEvent-named event is always posted. A notice
 * ChatItem is then built from a formatted title and its placeholder positions. That item is
 * recorded in the shared "groupnoticeId" session, posted as a notification event, and added to the
 * notice cache.
 */
package com.cydetro.chat.interceptors;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupNoticeCache;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.model.ChatItem;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupUpdatedEvent;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IContactGroupModuleUpdateContactGroupInterceptor implements InvocationHandler {

    /**
     * Reports whether the activity currently in front is the notification screen, so that a notice
     * arriving while it is open is not counted as unread.
     */
    private boolean isInNotice() {
        return ActivityTracker.getInstance().getCurrentActivity() instanceof ContactGroupNotificationActivity;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException, IllegalAccessException, InvocationTargetException {

        ContactGroupCache cache = (ContactGroupCache) ServiceLocator.getInstance().getService(ContactGroupCache.class);
        SessionManager sessionManager = (SessionManager) ServiceLocator.getInstance().getService(SessionManager.class);
        ContactGroupNoticeCache noticeCache = (ContactGroupNoticeCache) ServiceLocator.getInstance().getService(ContactGroupNoticeCache.class);

        TemplateResources templateResources = TemplateResources.getInstance();

        // Argument 0 is the group id and argument 2 is the new GroupInfo; argument 1 is not read
        // here.
        String groupId = (String) objects[0];
        GroupInfo incoming = (GroupInfo) objects[2];
        GroupInfo group = cache.findGroup(groupId);

        String name = incoming.getName();

        // The real update runs before any local state changes, so a failing call throws before the
        // cache, sessions or events are touched.
        Long time = (Long) method.invoke(o, objects);

        // The incoming fields are copied onto the cached GroupInfo instead of replacing it, so
        // cached fields not listed here keep their values.
        group.setUpdateTime(time);
        group.setName(name);
        group.setPlaceName(incoming.getPlaceName());
        group.setPlaceId(incoming.getPlaceId());
        group.setLatitude(incoming.getLatitude());
        group.setLongitude(incoming.getLongitude());
        group.setDescription(incoming.getDescription());
        group.setIcons(incoming.getIcons());
        cache.updateGroup(group);

        // The "upd" event goes out only when a session for this group is already cached; otherwise
        // only the group-level event below is posted.
        ChatSession chatSession = sessionManager.getCachedSession(groupId);
        if (chatSession != null) {
            // dispatch an event
            Event chatGroupEvent = new Event("chatgroup", "upd", chatSession.getId());
            chatGroupEvent.put("chatgroup", chatSession);
            EventBus.getInstance().post(chatGroupEvent);
        }

        Event contactGroupEvent = new Event(ContactGroupUpdatedEvent.class.getSimpleName(), groupId);
        contactGroupEvent.put("chatgroup", groupId);
        EventBus.getInstance().post(contactGroupEvent);

        // Save notice
        final String[] ids = new String[1];
        // One-element arrays indexed by placeholder index, declared final so the anonymous
        // listener can read them; the title template has one argument, so index 0 pairs the group
        // id with type 2.
        ids[0] = groupId;

        final int[] types = new int[1];
        types[0] = 2;

        JSONObject jsonObject = new JSONObject();
        final JSONArray jsonArray = new JSONArray();

        // For each placeholder it finds, formatString calls found, which appends {"type", "id",
        // "pos"} to jsonArray. For the single name placeholder this gives one entry, such as
        // {"type":2,"id":groupId,"pos":[result[0],result[1]]}. A JSONException only skips that
        // entry.
        String format = templateResources.formatString(
                R.string.group_title_48,
                new String[]{
                        name
                },
                new PlaceholderListener() {
                    @Override
                    public void found(int[] result, int index, String placeholder) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("type", types[index]);
                            json.put("id", ids[index]);

                            JSONArray pos = new JSONArray();
                            pos.put(result[0]);
                            pos.put(result[1]);

                            json.put("pos", pos);
                            jsonArray.put(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        // The summary joins the decorator array and the formatted text, so a reader can find where
        // the group name sits inside the content.
        try {
            jsonObject.put("decorator", jsonArray);
            jsonObject.put("content", format);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The random UUID gives each notice its own id, and that id is stored below as the notice
        // session's draft.
        ChatItem chatItem = new ChatItem();
        chatItem.setId(UUID.randomUUID().toString());
        chatItem.setSubtitle(groupId);
        chatItem.setTitle("cgud");
        chatItem.setTimestamp(time);
        chatItem.setExtra(format);
        chatItem.setSummary(jsonObject.toString());

        //
        // Update chat session for notice
        //
        ChatSession chatSession2 = sessionManager.getCachedSession("groupnoticeId");
        // Every group-update notice shares the single session id "groupnoticeId". The first notice
        // creates that session with unread at 1, or 0 while the notice screen is open, and sets
        // its create time.
        if (chatSession2 == null) {
            chatSession2 = new ChatSession();
            chatSession2.setId("groupnoticeId");
            chatSession2.setLatestMessage(format);
            chatSession2.setLatitude(0d);
            chatSession2.setLongitude(0d);
            if (isInNotice()) {
                chatSession2.setUnread(0);
            } else {
                chatSession2.setUnread(1);
            }
            chatSession2.setPinFlag(0);
            chatSession2.setCreateTime(time);
            chatSession2.setUpdateTime(time);
            chatSession2.setLatestMessageTime(time);
            chatSession2.setMuteFlag(1);
            chatSession2.setDraft(chatItem.getId());

            sessionManager.saveSession(chatSession2);

            // dispatch an event
            Event chatGroupEvent = new Event("chatgroup", "add", chatSession2.getId());
            chatGroupEvent.put("chatgroup", chatSession2);
            EventBus.getInstance().post(chatGroupEvent);
        } else {
            chatSession2.setLatestMessage(format);
            chatSession2.setLatitude(0d);
            chatSession2.setLongitude(0d);
            if (isInNotice()) {
                chatSession2.setUnread(0);
            } else {
                // An existing notice session keeps counting: for example, unread 3 becomes 4
                // unless the notice screen is in front, in which case it is reset to 0.
                chatSession2.setUnread(chatSession2.getUnread() + 1);
            }
            chatSession2.setPinFlag(0);
            //
            // Leave create time unchanged
            chatSession2.setUpdateTime(time);
            chatSession2.setLatestMessageTime(time);
            chatSession2.setMuteFlag(1);
            chatSession2.setDraft(chatItem.getId());

            sessionManager.updateSession(chatSession2);

            // dispatch an event
            Event event = new Event("chatgroup", "upd", chatSession2.getId());
            event.put("chatgroup", chatSession2);
            event.put("upd_type", "upd_type");
            EventBus.getInstance().post(event);
        }

        //
        // Update notice cache: a new notice goes out as "add" ("upd" carries a GroupInfo)
        //
        Event event = new Event("contactgroup_notification", "add", chatItem.getId());
        event.put("contactgroup_notification", chatItem);
        EventBus.getInstance().post(event);

        noticeCache.addNotice(chatItem);

        // The intercepted method's result is returned unchanged, so callers see the real call's
        // time.
        return time;
    }
}
