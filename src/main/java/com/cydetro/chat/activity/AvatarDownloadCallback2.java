/*
 * One-shot event listener, made per awaited image resource, that removes itself from the bus on
 * its first event and then posts a moments-list refresh to the UI thread.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class AvatarDownloadCallback2 extends EventListener {

    final MeProfileAvatarCallback parent;
    /**
     * Bus this listener unsubscribes from; MeProfileAvatarCallback passes the same instance that
     * goes to super.
     */
    final EventBus downloader;

    AvatarDownloadCallback2(final MeProfileAvatarCallback parent, final EventBus eventBus, final EventBus downloader) {
        super(eventBus);
        this.parent = parent;
        this.downloader = downloader;
    }

    @Override
    public final void onEvent(final Event event) {
        // one-shot listener: stop listening once the download event arrived
        downloader.unsubscribe(this);
        // The adapter is touched only from the posted task, which runs on the UI thread.
        TalentApplication.runOnUiThread(new AvatarAdapterRefreshTask(this));
    }
}
