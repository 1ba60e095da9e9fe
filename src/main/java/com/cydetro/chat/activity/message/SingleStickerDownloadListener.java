/*
 * Callback for the single-sticker download started by StickerMessageView; only a SUCCESS result
 * does anything, posting a SingleStickerRefreshTask that refreshes the view's activity, and every
 * other result is ignored.
 */
package com.cydetro.chat.activity.message;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class SingleStickerDownloadListener implements CommandCallback {
    final StickerMessageView stickerView;

    SingleStickerDownloadListener(StickerMessageView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public final void onCommandResult(CommandResult cr) {
        switch (cr.getCode()) {
            case SUCCESS:
                TalentApplication.post(new SingleStickerRefreshTask(SingleStickerDownloadListener.this));
                break;
            default:
                break;
        }
    }
}
