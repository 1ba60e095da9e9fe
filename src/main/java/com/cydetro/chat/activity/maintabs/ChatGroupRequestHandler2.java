/*
 * Event-bus listener for events that carry a ChatSession under "chatgroup". It passes that session
 * to the activity's updateSession with the value 1, then posts ChatGroupRefreshTask2 so the
 * adapter is notified on the main thread.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;
import com.cydetro.chat.model.ChatSession;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ChatGroupRequestHandler2 extends EventListener {
    final HiSessionListActivity activity;

    ChatGroupRequestHandler2(HiSessionListActivity activity, EventBus eventBus) {
        super(eventBus);
        this.activity = activity;
    }

    @Override public final void onEvent(Event event) {
        final ChatSession session = (ChatSession) event.get("chatgroup");
        // An event with no value under the key is ignored, and a value of another type fails the
        // cast above.
        if (session != null) {
            activity.updateSession(session, 1);
            TalentApplication.postToMainThread(new ChatGroupRefreshTask2(this));
        }
    }
}
