/*
 * Event-bus listener that takes the "chatgroup" entry from each event and, if it is not null,
 * posts a ChatGroupRefreshCallback through TalentApplication.post; an event lacking the entry
 * changes nothing.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.model.ChatSession;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ChatGroupReceiver extends EventListener {
    final SessionListActivity activity;

    ChatGroupReceiver(SessionListActivity sessionListActivity, EventBus eventBus) {
        super(eventBus);
        this.activity = sessionListActivity;
    }

    @Override
    public final void onEvent(Event message) {
        ChatSession chatGroup = (ChatSession) message.get("chatgroup");
        if (chatGroup != null) {
    	    TalentApplication.post(new ChatGroupRefreshCallback(this, chatGroup));
        }
    }
}
