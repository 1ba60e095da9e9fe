/*
 * Event-bus listener for session updates. When the event carries a ChatSession under the chatgroup
 * key, it passes the session with the value 3 to updateSession on the calling thread, then posts a
 * redraw to the UI thread; events without one are dropped.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.model.ChatSession;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class HiSessionGroupEventHandler extends EventListener
{
    final HiSessionListActivity owner;

    HiSessionGroupEventHandler(final HiSessionListActivity owner, final EventBus bus) {
        super(bus);
        this.owner = owner;
    }

    @Override
    public final void onEvent(final Event e) {
        final ChatSession chatGroup = (ChatSession)e.getData("chatgroup");
        if (chatGroup != null) {
            this.owner.updateSession(chatGroup, 3);
            TalentApplication.runOnUiThread(new HiSessionGroupRefreshTask(this));
        }
    }
}
