/*
 * Event-bus listener that reads the "chatgroup" entry of each event and, when it is present, posts
 * a ChatGroupMessageCallback through TalentApplication.post to add that group to the activity's
 * list; events without the entry are ignored.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.model.ChatSession;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ChatGroupMessageReceiver extends EventListener {
    final SessionListActivity activity;

    ChatGroupMessageReceiver(SessionListActivity sessionListActivity, EventBus eventBus) {
        super(eventBus);
        this.activity = sessionListActivity;
    }

    @Override
    public final void onEvent(Event message) {
        ChatSession chatGroup = (ChatSession) message.get("chatgroup");
        if (chatGroup != null) {
    	    TalentApplication.post(new ChatGroupMessageCallback(this, chatGroup));
        }
    }
}
