/*
 * UI-thread task for the event type that marks the download button finished. It applies only when
 * the button exists and the event key matches the name of the sticker shown.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class StickerCallbackStartTask implements TaskHandler {
    final StickerDetailCallbackAdapter adapter;
    final String key;

    StickerCallbackStartTask(StickerDetailCallbackAdapter adapter, String key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public final void handle() {
        if (adapter.activity.downloadButton != null) {
            if (adapter.activity.stickerName.equals(key)) {
                adapter.activity.downloadButton.showFinishedProgress();
            }
        }
    }
}
