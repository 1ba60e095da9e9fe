/*
 * Callback for the single-sticker download command that StickerPickerListener.onDownload runs; on
 * success it posts a StickerRefreshTask that redraws the sticker panel, and any other result is
 * dropped.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class StickerDownloadListener implements CommandCallback {

    final StickerPickerListener parent;

    StickerDownloadListener(StickerPickerListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCommandResult(CommandResult result) {

        switch (result.getCode()) {

            case CommandResultType.SUCCESS:
                TalentApplication.post(new StickerRefreshTask(this));
                break;

        }

    }

}
