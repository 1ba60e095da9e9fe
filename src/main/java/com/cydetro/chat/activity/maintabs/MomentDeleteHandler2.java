/*
 * Removes a deleted moment from the nearby list by the id carried in the event, then resets the
 * adapter's playing item and redraws.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.bradavia.download.Event;

final class MomentDeleteHandler2 implements TaskHandler {

    final MomentDeleteSubscriber2 subscriber;
    final Event event;

    MomentDeleteHandler2(MomentDeleteSubscriber2 subscriber, Event event) {
        this.subscriber = subscriber;
        this.event = event;
    }

    @Override
    public final void handle() {
        final String momentId = (String) event.getParam("moment_delete_id");
        // An id that is not in the map leaves both the list and the adapter untouched.
        if (subscriber.fragment.moments.containsKey(momentId)) {
            subscriber.fragment.moments.remove(momentId);
            subscriber.fragment.adapter.resetPlayingItem(false);
            subscriber.fragment.adapter.notifyDataSetChanged();
        }
    }
}
