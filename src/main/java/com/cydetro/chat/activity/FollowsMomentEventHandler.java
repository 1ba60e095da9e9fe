/*
 * Bus listener that forwards each event it receives to TalentApplication.runOnUiThread as a
 * FollowsMomentDeleteTask. The removal of a deleted moment from the list and adapter then happens
 * there, not inside onEvent.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

// Event listener that removes a deleted moment from the list
final class FollowsMomentEventHandler extends EventListener {
    final FollowsMomentActivity activity;

    FollowsMomentEventHandler(FollowsMomentActivity activity, EventBus eventBus) {
        super(eventBus);
        this.activity = activity;
    }

    @Override
    public final void onEvent(Event event) {
        // The raw event goes along unread; the task pulls the moment id out later.
        TalentApplication.runOnUiThread(new FollowsMomentDeleteTask(this, event));
    }
}
