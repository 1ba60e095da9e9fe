/*
 * Posted after a sticker store download succeeds; it follows the listener to the activity and
 * tells the sticker adapter that its data changed.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class StickerStoreRefreshTask implements TaskHandler {
    final StickerStoreDownloadListener2 parent;

    StickerStoreRefreshTask(StickerStoreDownloadListener2 parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        this.parent.inputListener.activity.stickerInsideAdapter.notifyDataSetChanged();
    }
}
