/*
 * Callback for the cancel-download command sent from the sticker detail menu. Every result,
 * whatever its code, is posted to the UI thread as a task that carries that result.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerCancelDownloadResultListener implements CommandCallback {
    final StickerDetailActivity activity;

    StickerCancelDownloadResultListener(StickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        TalentApplication.runOnUiThread(new StickerCancelDownloadTask(this, result));
    }
}
