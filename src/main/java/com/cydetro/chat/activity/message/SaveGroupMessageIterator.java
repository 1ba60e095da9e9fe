package com.cydetro.chat.activity.message;

import chat.log.ObjectIterationCallback;
import chat.locator.ServiceLocator;

import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.Message2;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

final class SaveGroupMessageIterator implements ObjectIterationCallback {
    final GroupChatActivity activity;
    final ChatSession group;

    SaveGroupMessageIterator(final GroupChatActivity activity, final ChatSession group) {
        this.activity = activity;
        this.group = group;
    }

    /**
     * Copies the message content type onto the group, persists the group and posts a chatgroup upd
     * event carrying it. A failed update is printed, no event is posted, and the result is
     * false.
     */
    private boolean saveGroupMessage(final Message2 message) {
        this.group.setLatestMessageType(message.getContentType());
        final SessionManager sessionManager = (SessionManager) ServiceLocator.getInstance().requireDao(SessionManager.class);
        try {
            sessionManager.updateSession(group);
        } catch (FrameworkException e) {
            e.printStackTrace();
            return false;
        }
        Event event = new Event("chatgroup", "upd", group.getId());
        event.put("chatgroup", group);
        EventBus.getInstance().post(event);
        return true;
    }

    @Override
    public final boolean iterate(Object o) {
        // Every iterated object must be a Message2, or the cast throws.
        return this.saveGroupMessage((Message2) o);
    }
}
