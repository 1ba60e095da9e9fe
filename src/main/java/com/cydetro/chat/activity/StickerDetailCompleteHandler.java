/*
 * Resets the sticker detail page's downloadView after a failed load with error 333. The null check
 * skips the reset when the page has no downloadView.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class StickerDetailCompleteHandler implements TaskHandler {
    final StickerDetailLoadHandler handler;

    StickerDetailCompleteHandler(StickerDetailLoadHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void handle() {
        if (this.handler.listener.activity.downloadView != null) {
            this.handler.listener.activity.downloadView.reset();
        }
    }
}
