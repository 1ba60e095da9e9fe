/*
 * One-shot event listener. Its first event posts HotMomentsRefreshTask so the hot-tags adapter
 * redraws on the main thread, then it unregisters itself from EventBus.getInstance() so later
 * events are not handled.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class HotMomentsCommandHandler extends EventListener {
    final HotMomentsActivity hotMomentsActivity;

    HotMomentsCommandHandler(HotMomentsActivity activity, EventBus eventBus) {
        super(eventBus);
        this.hotMomentsActivity = activity;
    }

    @Override public final void onEvent(Event event) {
        TalentApplication.postToMainThread(new HotMomentsRefreshTask(this));
        EventBus.getInstance().unregister(this);
    }
}
