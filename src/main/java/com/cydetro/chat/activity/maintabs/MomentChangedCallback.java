/*
 * Posted task that passes the received event, together with the fragment's momentCache and
 * adapter, to MomentHelper.onMomentChanged, which applies the change.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.util.MomentHelper;
import com.bradavia.download.Event;

import chat.log.TaskHandler;

final class MomentChangedCallback implements TaskHandler {
    final MomentChangedReceiver parent;
    final Event message;

    MomentChangedCallback(MomentChangedReceiver momentChangedReceiver, Event message) {
        this.parent = momentChangedReceiver;
        this.message = message;
    }

    @Override
    public final void handle() {
        MomentHelper.onMomentChanged(message, parent.fragment.momentCache, parent.fragment.adapter);
    }
}
