/*
 * Receives a sticker detail switch command result and passes it, with this listener, to
 * TalentApplication.post inside a StickerDetailSwitchHandler. It does no checks of its own.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerDetailSwitchListener implements CommandCallback {
    final StickerDetailPageActivity activity;

    StickerDetailSwitchListener(StickerDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(final CommandResult commandResult) {
        chat.application.TalentApplication.post(new StickerDetailSwitchHandler(this, commandResult));
    }
}
