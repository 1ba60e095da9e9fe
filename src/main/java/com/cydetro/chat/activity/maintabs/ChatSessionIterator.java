package com.cydetro.chat.activity.maintabs;

import chat.log.ObjectIterationCallback;
import com.cydetro.chat.model.ChatSession;

/**
 * Iteration callback that casts each object to ChatSession and passes it to the activity's
 * updateSession with the value 2. It always returns true.
 */
final class ChatSessionIterator implements ObjectIterationCallback {
    final HiSessionListActivity activity;

    ChatSessionIterator(HiSessionListActivity activity) {
        this.activity = activity;
    }

    @Override public final boolean iterate(Object obj) {
        final ChatSession session = (ChatSession) obj;
        activity.updateSession(session, 2);
        return true;
    }
}
