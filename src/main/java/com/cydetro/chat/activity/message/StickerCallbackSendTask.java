package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.bradavia.download.Event;

final class StickerCallbackSendTask implements TaskHandler {
    final StickerDetailCallbackAdapter adapter;
    final Event event;
    final String key;

    StickerCallbackSendTask(StickerDetailCallbackAdapter adapter, Event event, String key) {
        this.adapter = adapter;
        this.event = event;
        this.key = key;
    }

    @Override
    public final void handle() {
        String path = (String) event.get("sticker");
        // Events for other stickers, or events before the button exists, are dropped; for this
        // type the sticker value is the download length as a string.
        if (adapter.activity.downloadButton != null) {
            if (adapter.activity.stickerName.equals(key)) {
                adapter.activity.downloadButton.setMaxProgress(path);
            }
        }
    }
}
