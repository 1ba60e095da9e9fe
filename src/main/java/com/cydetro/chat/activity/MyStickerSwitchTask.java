/*
 * Holds a sticker command result together with its listener; its handle() reads the shared result
 * code map but makes no change to the activity.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.bradavia.commandcenter.CommandResult;

final class MyStickerSwitchTask implements TaskHandler {
    final MyStickerCommandListener parent;
    final CommandResult result;

    MyStickerSwitchTask(MyStickerCommandListener listener, CommandResult resultItem) {
        this.parent = listener;
        this.result = resultItem;
    }

    @Override
    public final void handle() {
        int[] codes = CommandResultCodeMap.codes;
    }
}
