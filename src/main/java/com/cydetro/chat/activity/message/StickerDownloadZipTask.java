/*
 * Reacts on the UI thread to the result of the sticker zip download.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class StickerDownloadZipTask implements TaskHandler {
    final StickerDownloadZipResultListener resultListener;
    final CommandResult result;

    StickerDownloadZipTask(StickerDownloadZipResultListener resultListener, CommandResult result) {
        this.resultListener = resultListener;
        this.result = result;
    }

    @Override
    public final void handle() {
        // Success does nothing here. Only a failure with error code 333 resets the button, by
        // posting a further UI-thread task; other failures leave the button as it is.
        switch (result.getCode()) {
            case CommandResultType.FAILURE:
                if (result.getError().getCode() == 333) {
                    TalentApplication.runOnUiThread(new StickerDownloadZipRefreshTask(this));
                }
                break;
        }
    }
}
