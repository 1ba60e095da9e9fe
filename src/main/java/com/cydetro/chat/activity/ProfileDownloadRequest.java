/*
 * Listens on the download bus for a single event, then detaches and posts ProfileDownloadDoneTask
 * to refresh the moments adapter.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ProfileDownloadRequest extends EventListener {
    final ProfileDownloadListener parent;
    final EventBus request;

    ProfileDownloadRequest(ProfileDownloadListener profileDownloadListener, EventBus eventBus, EventBus eventBus2) {
        super(eventBus);
        this.parent = profileDownloadListener;
        this.request = eventBus2;
    }

    @Override
    public final void onEvent(Event event) {
        // Unsubscribing first makes the listener fire only once; left subscribed, each later
        // matching event would post another refresh.
        this.request.unsubscribe(this);
        TalentApplication.post(new ProfileDownloadDoneTask(this));
    }
}
