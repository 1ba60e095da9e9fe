/*
 * UI-thread task for the event type that resets the download button. It is ignored when the button
 * is missing or when the event key names another sticker.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class StickerCallbackStopTask implements TaskHandler {
    final StickerDetailCallbackAdapter adapter;
    final String key;

    StickerCallbackStopTask(StickerDetailCallbackAdapter adapter, String key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public final void handle() {
        if (adapter.activity.downloadButton != null) {
            if (adapter.activity.stickerName.equals(key)) {
                adapter.activity.downloadButton.reset();
            }
        }
    }
}
