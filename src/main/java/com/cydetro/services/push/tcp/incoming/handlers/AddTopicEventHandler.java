/*
 * Handles an incoming AddTopicEvent: it saves the sender, drops a message whose server id is
 * already stored, stores the message, then creates or updates the conversation and posts events
 * for the chat screen and the conversation list. For conversations in category 1, updateSession
 * also keeps the "sayhiId" summary row in step. notifyMessage shows a system notification whose
 * tap opens the chat through getIntent. Both the unread count and the notification depend on which
 * activity is in front while the event is handled.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.message.BaseMessageActivity;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.activity.message.GroupChatActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.database.NotificationCenter;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.Message2;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.HailStormService;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A new chat message ("t"): pushed by the server, or built locally for a follow or a group notice.
 * The topic is stored, its conversation created or updated with the unread count, the chat screens
 * and lists are told through the event bus, and a notification is shown when no screen is in front.
 */
public class AddTopicEventHandler extends IncomingPackageHandler {
    private static final String TAG = AddTopicEventHandler.class.getSimpleName();
    /** Message type of a group message; 1:1 messages are type 1. */
    private static final int GROUP_MESSAGE = 10;

    @Override
    public void handleIncomingPackage(Object instance, Method method, IncomingPackage incomingPackage) throws FrameworkException {
        AddTopicEvent event = (AddTopicEvent) incomingPackage;
        Message2 message = event.getMessage();
        if (message == null) {
            return;
        }
        UserProfile user = event.getUser();
        if (user != null && user.getId() != null) {
            ((UserStorage) ServiceLocator.getInstance().get(UserStorage.class)).saveUser(user);
        }
        // the server may send one message twice; a stored server id is not stored again
        String serverId = message.getServerId();
        ServiceLocator.getInstance().requireDao(TopicCache.class);
        // A null server id skips this check, so such a message is stored each time it arrives.
        if (serverId != null && TopicCache.findTopicByServerId(serverId) != null) {
            return;
        }
        // A 1:1 message has no group id; the sender's id becomes the conversation id and is
        // written back onto the message before the message is saved.
        String sessionId = message.getChatGroupId();
        if (sessionId == null) {
            sessionId = message.getUserId();
            message.setChatGroupId(sessionId);
        }
        // With neither id there is no conversation to file the message under, so it is dropped
        // without being stored.
        if (sessionId == null) {
            return;
        }
        TopicCache.saveTopic(message);

        // Only type 10 counts as a group; a null type is treated as 1:1.
        boolean group = message.getMessageType() != null && message.getMessageType() == GROUP_MESSAGE;
        // Computed before the update: a message for the chat in front does not raise the unread
        // count.
        boolean open = isChatOpen(sessionId);
        ChatSession session = updateSession(event, message, sessionId, group, open);

        // the open chat (ChatActivity, GroupChatActivity) and the lists
        Event topicEvent = new Event(AddTopicEvent.class.getSimpleName(), sessionId);
        topicEvent.put(AddTopicEvent.class.getSimpleName(), event);
        EventBus.getInstance().post(topicEvent);

        // a follow notice has its own notification (FollowEventHandler); so have group notices
        String myId = RuntimeStorage.getInstance().getUser() == null ? null : RuntimeStorage.getInstance().getUser().getId();
        // No notification for follow-derived events, "notice" content, or messages whose sender is
        // the logged-in user.
        if (event.isFromFollowEvent() || "notice".equals(message.getContentType())
                || (myId != null && myId.equals(message.getUserId()))) {
            return;
        }
        notifyMessage(event, session, group);
    }

    /**
     * Creates or updates the conversation of the message and announces it ("chatgroup" add/upd).
     * A 1:1 message from someone I don't follow starts a say-hi conversation, summed up in the
     * "sayhiId" row.
     */
    private ChatSession updateSession(AddTopicEvent event, Message2 message, String sessionId, boolean group, boolean open) throws FrameworkException {
        // The cached session decides between adding and updating. A new one starts unpinned,
        // unmuted and with zero unread, before the increment below.
        SessionManager sessionManager = (SessionManager) ServiceLocator.getInstance().get(SessionManager.class);
        ChatSession session = sessionManager.getCachedSession(sessionId);
        boolean added = session == null;
        // A message without a create time is stamped with the current time, which is then used for
        // the create, latest and update times.
        Long time = message.getCreateTime() == null ? Long.valueOf(System.currentTimeMillis()) : message.getCreateTime();
        if (added) {
            session = new ChatSession();
            session.setId(sessionId);
            session.setType(group ? GROUP_MESSAGE : 1);
            session.setUserId(group ? null : sessionId);
            session.setCreateTime(time);
            session.setPinFlag(0);
            session.setMuteFlag(0);
            session.setUnread(0);
            if (!group && event.getUser() != null) {
                session.setTitle(event.getUser().getName());
            }
            // Category 1 (say-hi) is set only at creation, so a conversation keeps it even after a
            // later follow.
            if (!group && !event.isFromFollowEvent() && !isFollowing(sessionId)) {
                session.setSessionCategory(1);
            }
        }
        session.setLatestMessage(event.getShortMessage());
        session.setLatestMessageType(message.getContentType());
        session.setLatestMessageUserId(message.getUserId());
        session.setLatestMessageTime(time);
        session.setUpdateTime(time);
        session.setLatitude(message.getLatitude());
        session.setLongitude(message.getLongitude());
        if (!open) {
            Integer unread = session.getUnread();
            // Example: unread 3 becomes 4, or stays 3 while this chat is in front.
            session.setUnread((unread == null ? 0 : unread) + 1);
        }
        if (added) {
            sessionManager.saveSession(session);
        } else {
            sessionManager.updateSession(session);
        }
        boolean sayHi = session.getSessionCategory() != null && session.getSessionCategory() == 1;
        // A say-hi conversation posts "sayhiaddData" or "sayhiupd", others post "add" or "upd".
        Event sessionEvent = new Event("chatgroup", sayHi ? (added ? "sayhiaddData" : "sayhiupd") : (added ? "add" : "upd"), sessionId);
        sessionEvent.put("chatgroup", session);
        EventBus.getInstance().post(sessionEvent);
        if (sayHi) {
            updateSayHiSession(sessionManager, session, added);
        }
        return session;
    }

    // The "sayhiId" row of the conversation list shows the latest say-hi message.
    private void updateSayHiSession(SessionManager sessionManager, ChatSession latest, boolean added) throws FrameworkException {
        // The summary row copies the latest say-hi conversation's fields. It takes its unread
        // total from SessionManager.getSayHiUnreadCount, which is read after this conversation was
        // saved.
        ChatSession sayHi = sessionManager.getCachedSession("sayhiId");
        boolean create = sayHi == null;
        if (create) {
            sayHi = new ChatSession();
            sayHi.setId("sayhiId");
            sayHi.setType(1);
            sayHi.setPinFlag(0);
            sayHi.setMuteFlag(0);
            sayHi.setCreateTime(latest.getCreateTime());
        }
        sayHi.setUserId(latest.getUserId());
        sayHi.setLatestMessage(latest.getLatestMessage());
        sayHi.setLatestMessageType(latest.getLatestMessageType());
        sayHi.setLatestMessageUserId(latest.getLatestMessageUserId());
        sayHi.setLatestMessageTime(latest.getLatestMessageTime());
        sayHi.setUpdateTime(latest.getUpdateTime());
        sayHi.setUnread(SessionManager.getSayHiUnreadCount());
        if (create) {
            sessionManager.saveSession(sayHi);
        } else {
            sessionManager.updateSession(sayHi);
        }
        // A new summary row is announced as "add", an existing one as "updateunread".
        Event event = new Event("chatgroup", create ? "add" : "updateunread", sayHi.getId());
        event.put("chatgroup", sayHi);
        EventBus.getInstance().post(event);
    }

    /**
     * True when the id is a key of the followings map or is among the friend ids; a null
     * collection counts as not following.
     */
    private boolean isFollowing(String userId) {
        RuntimeStorage runtime = RuntimeStorage.getInstance();
        return (runtime.getFollowings() != null && runtime.getFollowings().containsKey(userId))
                || (runtime.getFriendUserIds() != null && runtime.getFriendUserIds().contains(userId));
    }

    // True when the chat of this conversation is the screen in front.
    private boolean isChatOpen(String sessionId) {
        // True only when a BaseMessageActivity is in front and its target id matches; any other
        // screen, or none, counts as closed.
        Object current = ActivityTracker.getInstance().getCurrentActivity();
        return current instanceof BaseMessageActivity && sessionId.equals(((BaseMessageActivity) current).getTargetId());
    }

    /**
     * A new-message notification, only when alerts are on and no screen is in front. Strangers'
     * messages follow the stranger setting; a group set to silent or shut gets none.
     */
    private void notifyMessage(AddTopicEvent event, ChatSession session, boolean group) {
        RuntimeStorage runtime = RuntimeStorage.getInstance();
        // Any tracked activity in front suppresses the notification, not only this chat.
        if (!runtime.isNotificationAlert() || ActivityTracker.getInstance().getCurrentActivity() != null) {
            return;
        }
        // For groups any nonzero mute flag silences the notification; the flag is not checked for
        // 1:1 chats.
        if (group && session.getMuteFlag() != null && session.getMuteFlag() != 0) {
            return;
        }
        if (session.getSessionCategory() != null && session.getSessionCategory() == 1 && !runtime.isFromStrangerAlert()) {
            return;
        }
        Context context = ChatSessionManager.getInstance2().getContext();
        String title = event.getUser() != null && event.getUser().getName() != null
                ? event.getUser().getName() : context.getString(R.string.app_name);
        // With previews turned off, a generic string replaces the message text.
        String text = runtime.isShowPreviewText() ? event.getShortMessage() : context.getString(R.string.chat_new_messages);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(text).setTicker(text).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentIntent(getIntent(context, session, group)).setDefaults(Notification.DEFAULT_ALL);
        NotificationCenter.getInstance().showNotification(session.getId(), 1, builder);
        Logger.info(TAG, "New message notification for " + session.getId());
    }

    // A tap opens the chat; with no main screen left, the chat returns to it on close.
    private PendingIntent getIntent(Context context, ChatSession session, boolean group) {
        // Uses the service as the intent's context when it exists; FLAG_ACTIVITY_NEW_TASK is
        // required to start an activity from a non-activity context.
        Context service = HailStormService.getInstance() != null ? HailStormService.getInstance() : context;
        HashMap<String, Activity> mainTabs = ActivityTracker.getInstance().getActivitiesByClass(MainTabActivity.class.getName());
        Intent intent = new Intent(service, group ? GroupChatActivity.class : ChatActivity.class);
        intent.putExtra("id", session.getId());
        // appisDead is true when no MainTabActivity is tracked.
        intent.putExtra("appisDead", mainTabs == null || mainTabs.isEmpty());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the hash of the conversation id, so each conversation gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing one, and
        // FLAG_IMMUTABLE stops the intent from being altered when it is sent.
        return PendingIntent.getActivity(service, session.getId().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
