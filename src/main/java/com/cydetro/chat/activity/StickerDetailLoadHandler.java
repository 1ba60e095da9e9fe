/*
 * Inspects the result of a sticker detail load command. Only case 2 of CommandResultCodeMap with
 * error code 333 leads anywhere: it posts a StickerDetailCompleteHandler that resets the download
 * view.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandResult;
import chat.log.TaskHandler;

final class StickerDetailLoadHandler implements TaskHandler {
    final StickerDetailLoadListener listener;
    final CommandResult result;

    StickerDetailLoadHandler(StickerDetailLoadListener listener, CommandResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void handle() {
        switch (CommandResultCodeMap.codes[this.result.getCode() - 1]) {
            case 2: {
                // Any other error code, and every other case, leaves the page unchanged.
                if (this.result.getError().getCode() == 333) {
                    chat.application.TalentApplication.post(new StickerDetailCompleteHandler(this));
                }
                break;
            }
            default:
                break;
        }
    }
}
