/*
 * Inserts a newly added moment at the top of the nearby list when a moment-add event is handled,
 * then points the adapter at the updated map and redraws.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.cydetro.chat.model.StickerList;
import com.bradavia.download.Event;

final class MomentAddHandler implements TaskHandler {

    final MomentAddSubscriber subscriber;
    final Event event;

    MomentAddHandler(MomentAddSubscriber subscriber, Event event) {
        this.subscriber = subscriber;
        this.event = event;
    }

    @Override
    public final void handle() {
        final StickerList moment = (StickerList) event.getParam("moment_add_param_moment");
        // Skips the insert when the list is not set, the event carries no moment, or the moment
        // has no header to supply the key.
        if (subscriber.fragment.moments != null && moment != null && moment.header != null) {
            subscriber.fragment.moments.insertAt(0, moment.header.getId(), moment);
            subscriber.fragment.adapter.setMoments(subscriber.fragment.moments);
            subscriber.fragment.adapter.notifyDataSetChanged();
        }
    }
}
