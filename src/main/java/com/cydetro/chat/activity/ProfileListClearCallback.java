/*
 * Listens on an event bus and posts ProfileListClearTask for every event it receives; unlike
 * ProfileDownloadRequest it never unsubscribes, so it clears again on each event.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ProfileListClearCallback extends EventListener {
    final NearbyPeopleProfileActivity activity;

    ProfileListClearCallback(NearbyPeopleProfileActivity nearbyPeopleProfileActivity, EventBus eventBus) {
        super(eventBus);
        this.activity = nearbyPeopleProfileActivity;
    }

    @Override
    public final void onEvent(Event event) {
        TalentApplication.post(new ProfileListClearTask(this));
    }
}
