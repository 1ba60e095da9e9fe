/*
 * Forwards every command result for MyStickerActivity, success or not, into a MyStickerSwitchTask
 * posted through TalentApplication, so the result is examined there rather than in the callback.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class MyStickerCommandListener implements CommandCallback {
    final MyStickerActivity activity;

    MyStickerCommandListener(MyStickerActivity myStickerActivity) {
        this.activity = myStickerActivity;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        TalentApplication.post(new MyStickerSwitchTask(this, commandResult));
    }
}
