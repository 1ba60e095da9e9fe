/*
 * Iteration callback created by MarkReadClickListener. It casts each object to ChatSession, passes
 * it to the listener's activity updateSession with the value 2, and always returns true.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.ObjectIterationCallback;
import com.cydetro.chat.model.ChatSession;

final class MarkReadIterator implements ObjectIterationCallback {
    final MarkReadClickListener listener;

    MarkReadIterator(MarkReadClickListener listener) {
        this.listener = listener;
    }

    @Override public final boolean iterate(Object obj) {
        final ChatSession session = (ChatSession) obj;
        listener.activity.updateSession(session, 2);
        return true;
    }
}
