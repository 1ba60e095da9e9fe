/*
 * UI-thread task that goes back through the result and download listeners to the sort activity and
 * redraws its sticker list.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class StickerStoreDownloadTask implements TaskHandler {
    final StickerStoreDownloadResultListener resultListener;

    StickerStoreDownloadTask(StickerStoreDownloadResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public final void handle() {
        resultListener.downloadListener.activity.stickerAdapter.notifyDataSetChanged();
    }
}
