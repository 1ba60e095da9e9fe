/*
 * Runs on the UI thread as the task ActivityMomentSubscriber posts, passing the received bus event
 * with the activity's momentMap and momentAdapter to MomentHelper.onMomentChanged.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;
import com.cydetro.chat.util.MomentHelper;
import com.bradavia.download.Event;

final class ActivityMomentHandler implements TaskHandler {
    final ActivityMomentSubscriber owner;
    final Event event;

    ActivityMomentHandler(ActivityMomentSubscriber holder, Event evt) {
        this.owner = holder;
        this.event = evt;
    }

    @Override
    public final void handle() {
        MomentHelper.onMomentChanged(event, owner.activity.momentMap, owner.activity.momentAdapter);
    }
}
