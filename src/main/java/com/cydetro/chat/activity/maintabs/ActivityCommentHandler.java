/*
 * Runs on the UI thread as the task ActivityCommentSubscriber posts, passing the received bus
 * event with the activity's momentMap and momentAdapter to MomentHelper.onCommentChanged.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;
import com.cydetro.chat.util.MomentHelper;
import com.bradavia.download.Event;

final class ActivityCommentHandler implements TaskHandler {
    final ActivityCommentSubscriber owner;
    final Event event;

    ActivityCommentHandler(ActivityCommentSubscriber holder, Event evt) {
        this.owner = holder;
        this.event = evt;
    }

    @Override
    public final void handle() {
        MomentHelper.onCommentChanged(event, owner.activity.momentMap, owner.activity.momentAdapter);
    }
}
