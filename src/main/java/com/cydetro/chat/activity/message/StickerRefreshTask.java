/*
 * Redraws the sticker panel after a successful single-sticker download by notifying the activity's
 * inner sticker adapter.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class StickerRefreshTask implements TaskHandler {

    final StickerDownloadListener parent;

    StickerRefreshTask(StickerDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        parent.parent.activity.stickerInsideAdapter.notifyDataSetChanged();
    }

}
