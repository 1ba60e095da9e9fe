/*
 * Iteration callback that casts each visited object to ChatSession and adds it to the activity's
 * session list with addSessionItem mode 2; it returns true for every object.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.model.ChatSession;

import chat.log.ObjectIterationCallback;

final class ChatGroupIterator implements ObjectIterationCallback {
    final SessionListActivity activity;

    ChatGroupIterator(SessionListActivity sessionListActivity) {
        this.activity = sessionListActivity;
    }

    @Override
    public final boolean iterate(Object object) {
        ChatSession session = (ChatSession) object;
        SessionListActivity.addSessionItem(activity, session, 2);
        return true;
    }
}
