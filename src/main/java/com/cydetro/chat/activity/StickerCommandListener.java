/*
 * Carries the StickerInfo of the sticker a command was sent for and posts every result,
 * unfiltered, as a StickerCommandResultTask; that info later lets StickerDownloadTask find the
 * sticker's row by name.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.cydetro.chat.model.StickerInfo;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerCommandListener implements CommandCallback {
    final MyStickerActivity activity;
    final StickerInfo data;

    StickerCommandListener(MyStickerActivity stickerActivity, StickerInfo stickerInfo) {
        this.activity = stickerActivity;
        this.data = stickerInfo;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        TalentApplication.post(new StickerCommandResultTask(this, commandResult));
    }
}
