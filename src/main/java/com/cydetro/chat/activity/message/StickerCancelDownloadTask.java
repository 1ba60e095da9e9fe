/*
 * UI-thread task built from the cancel-download result. It keeps that result and its listener, and
 * through the listener the sticker detail activity.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;

final class StickerCancelDownloadTask implements TaskHandler {
    final StickerCancelDownloadResultListener resultListener;
    final CommandResult result;

    StickerCancelDownloadTask(StickerCancelDownloadResultListener resultListener, CommandResult result) {
        this.resultListener = resultListener;
        this.result = result;
    }

    @Override
    public final void handle() {
    }
}
