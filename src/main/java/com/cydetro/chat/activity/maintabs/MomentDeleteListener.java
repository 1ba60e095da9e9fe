/*
 * Event bus listener for moment deletions. It passes each event unchanged to a
 * MomentDeleteEventHandler posted through TalentApplication, which updates the fragment's moment
 * cache.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class MomentDeleteListener extends EventListener {
    final TagMomentFragment mainTabs;

    MomentDeleteListener(TagMomentFragment mainTabs, EventBus eventBus) {
        super(eventBus);
        this.mainTabs = mainTabs;
    }

    @Override
    public void onEvent(Event result) {
        TalentApplication.post(new MomentDeleteEventHandler(this, result));
    }
}
