/*
 * UI-thread task from MomentChangedSubscriber that passes the event, the fragment's momentMap and
 * its adapter to MomentHelper.onMomentChanged, reading both fields at the moment it runs.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;
import com.cydetro.chat.util.MomentHelper;
import com.bradavia.download.Event;

final class MomentChangedHandler implements TaskHandler {
    final MomentChangedSubscriber owner;
    final Event event;

    MomentChangedHandler(MomentChangedSubscriber holder, Event evt) {
        this.owner = holder;
        this.event = evt;
    }

    @Override
    public final void handle() {
        MomentHelper.onMomentChanged(event, owner.fragment.momentMap, owner.fragment.adapter);
    }
}
