/*
 * Posted after a single sticker has been downloaded; it reaches the sticker view through its
 * listener and asks that view to refresh the activity.
 */
package com.cydetro.chat.activity.message;

import chat.log.Logger;
import chat.log.TaskHandler;

final class SingleStickerRefreshTask implements TaskHandler {
    final SingleStickerDownloadListener listener;

    SingleStickerRefreshTask(SingleStickerDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handle() {
        Logger.error("ddddddddddddddddddddddddddddddddddddd", "eeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
        listener.stickerView.refreshActivity();
    }
}
