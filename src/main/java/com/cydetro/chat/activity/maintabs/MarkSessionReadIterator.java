/*
 * Iteration callback used by the mark-as-read command: it casts each object to ChatSession, adds
 * it to the activity's list with addSessionItem mode 3, and returns true for every object.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.model.ChatSession;

import chat.log.ObjectIterationCallback;

final class MarkSessionReadIterator implements ObjectIterationCallback {
    final MarkSessionReadClickListener parent;

    MarkSessionReadIterator(MarkSessionReadClickListener markSessionReadClickListener) {
        this.parent = markSessionReadClickListener;
    }

    @Override
    public final boolean iterate(Object object) {
        ChatSession session = (ChatSession) object;
        SessionListActivity.addSessionItem(parent.activity, session, 3);
        return true;
    }
}
