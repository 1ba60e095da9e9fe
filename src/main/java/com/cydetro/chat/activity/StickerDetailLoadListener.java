/*
 * Receives a sticker detail load command result and passes it, with this listener, to
 * TalentApplication.post inside a StickerDetailLoadHandler. That handler checks the code and the
 * error.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerDetailLoadListener implements CommandCallback {
    final StickerDetailPageActivity activity;

    StickerDetailLoadListener(StickerDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(final CommandResult commandResult) {
        chat.application.TalentApplication.post(new StickerDetailLoadHandler(this, commandResult));
    }
}
