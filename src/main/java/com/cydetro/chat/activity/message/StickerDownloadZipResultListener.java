/*
 * Callback for the sticker zip download command. Every result, whatever its code, is passed to a
 * UI-thread task that decides how to react.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerDownloadZipResultListener implements CommandCallback {
    final StickerDetailActivity activity;

    StickerDownloadZipResultListener(StickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        TalentApplication.runOnUiThread(new StickerDownloadZipTask(this, result));
    }
}
