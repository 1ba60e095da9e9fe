/*
 * Event listener that moves each moment-deletion event onto the main thread by posting a
 * MomentDeleteTask that carries the event, and the removal happens there.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class MomentDeleteRequestHandler extends EventListener {
    final HotMomentsActivity hotMomentsActivity;

    MomentDeleteRequestHandler(HotMomentsActivity activity, EventBus eventBus) {
        super(eventBus);
        this.hotMomentsActivity = activity;
    }

    @Override public final void onEvent(Event event) {
        TalentApplication.postToMainThread(new MomentDeleteTask(this, event));
    }
}
