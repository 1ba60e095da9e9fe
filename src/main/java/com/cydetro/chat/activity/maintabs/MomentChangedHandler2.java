/*
 * Applies a moment-change event to the nearby list by delegating to MomentHelper with the
 * fragment's moments and adapter as they are when the handler runs.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.cydetro.chat.util.MomentHelper;
import com.bradavia.download.Event;

final class MomentChangedHandler2 implements TaskHandler {

    final MomentChangedSubscriber2 subscriber;
    final Event event;

    MomentChangedHandler2(MomentChangedSubscriber2 subscriber, Event event) {
        this.subscriber = subscriber;
        this.event = event;
    }

    @Override
    public final void handle() {
        MomentHelper.onMomentChanged(event, subscriber.fragment.moments, subscriber.fragment.adapter);
    }
}
