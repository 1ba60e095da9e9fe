/*
 * Bus listener tied to a HotMomentsActivity. Each event is wrapped in an ActivityMomentHandler and
 * handed to runOnUiThread, so the map and adapter change inside that task rather than on the
 * delivering thread.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import java.util.Objects;

final class ActivityMomentSubscriber extends EventListener {
    final HotMomentsActivity activity;

    ActivityMomentSubscriber(HotMomentsActivity holder, EventBus bus) {
        super(Objects.requireNonNull(bus));
        this.activity = holder;
    }

    @Override
    public final void onEvent(Event event) {
        TalentApplication.runOnUiThread(new ActivityMomentHandler(this, event));
    }
}
