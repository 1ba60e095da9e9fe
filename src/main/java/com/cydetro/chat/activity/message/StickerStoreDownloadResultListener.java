/*
 * Receives the result of the store file download for the sort screen.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class StickerStoreDownloadResultListener implements CommandCallback {
    final StickerStoreDownloadListener downloadListener;

    StickerStoreDownloadResultListener(StickerStoreDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        // Only success triggers the redraw, which is posted to the UI thread because the command
        // ran asynchronously. A failure leaves the list unchanged and shows no message.
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                TalentApplication.runOnUiThread(new StickerStoreDownloadTask(this));
                break;
        }
    }
}
