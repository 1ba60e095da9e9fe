/*
 * Listens on the given EventBus for the snap viewer and calls markSnapRead on every event it
 * receives, without checking the event's type or content.
 */
package com.cydetro.chat.activity;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class SnapImageLoadCallback extends EventListener {
    final SnapImageMessageViewActivity activity;

    SnapImageLoadCallback(SnapImageMessageViewActivity activity, EventBus eventBus) {
        super(eventBus);
        this.activity = activity;
    }

    @Override
    public final void onEvent(Event event) {
        this.activity.markSnapRead();
    }
}
