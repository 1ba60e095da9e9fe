/*
 * Holds a sticker detail switch command result posted by StickerDetailSwitchListener. Its handle
 * method reads the shared CommandResultCodeMap table into a local and changes no page state.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandResult;
import chat.log.TaskHandler;

final class StickerDetailSwitchHandler implements TaskHandler {
    final StickerDetailSwitchListener listener;
    final CommandResult result;

    StickerDetailSwitchHandler(StickerDetailSwitchListener listener, CommandResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void handle() {
        int[] statusMap = CommandResultCodeMap.codes;
    }
}
