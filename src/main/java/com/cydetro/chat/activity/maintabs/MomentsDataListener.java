/*
 * Event bus listener for comment changes on moments. It does no work itself and posts each event
 * to a MomentsDataHandler through TalentApplication.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class MomentsDataListener extends EventListener {
    final TagMomentFragment mainTabs;

    MomentsDataListener(TagMomentFragment mainTabs, EventBus eventBus) {
        super(eventBus);
        this.mainTabs = mainTabs;
    }

    @Override
    public void onEvent(Event result) {
        TalentApplication.post(new MomentsDataHandler(this, result));
    }
}
