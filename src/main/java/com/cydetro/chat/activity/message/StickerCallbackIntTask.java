/*
 * UI-thread task that applies a download-progress event to the sticker detail screen's download
 * button.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.bradavia.download.Event;

final class StickerCallbackIntTask implements TaskHandler {
    final StickerDetailCallbackAdapter adapter;
    final Event event;
    final String key;

    StickerCallbackIntTask(StickerDetailCallbackAdapter adapter, Event event, String key) {
        this.adapter = adapter;
        this.event = event;
        this.key = key;
    }

    @Override
    public final void handle() {
        // Here the sticker value must be an Integer progress. The update is skipped when the
        // button does not exist yet or when the event belongs to a sticker other than the one
        // shown.
        int progress = (Integer) event.get("sticker");
        if (adapter.activity.downloadButton != null) {
            if (adapter.activity.stickerName.equals(key)) {
                adapter.activity.downloadButton.setProgress(progress);
                adapter.activity.downloadButton.showProgress();
            }
        }
    }
}
