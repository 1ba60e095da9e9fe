/*
 * Checks a posted sticker command result: only a FAILURE whose error code is 333 posts
 * StickerDownloadTask, which resets that sticker's download view, and every other outcome is
 * ignored.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import chat.log.TaskHandler;
import com.bradavia.commandcenter.CommandResult;

final class StickerCommandResultTask implements TaskHandler {
    final StickerCommandListener parent;
    final CommandResult result;

    StickerCommandResultTask(StickerCommandListener listener, CommandResult resultItem) {
        this.parent = listener;
        this.result = resultItem;
    }

    @Override
    public final void handle() {
        // Unlike the profile listeners, the result code is mapped here inside the posted task
        // rather than in the callback.
        switch (CommandResultCodeMap.codes[this.result.getCode() - 1]) {
            case 2:
                if (this.result.getError().getCode() == 333) {
                    TalentApplication.post(new StickerDownloadTask(this));
                    break;
                }
                break;
            default:
                break;
        }
    }
}
