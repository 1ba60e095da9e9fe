/*
 * UI-thread task that resets the detail screen's download button after a sticker zip download
 * fails with error code 333.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class StickerDownloadZipRefreshTask implements TaskHandler {
    final StickerDownloadZipTask task;

    StickerDownloadZipRefreshTask(StickerDownloadZipTask task) {
        this.task = task;
    }

    @Override
    public final void handle() {
        task.resultListener.activity.downloadButton.reset();
    }
}
