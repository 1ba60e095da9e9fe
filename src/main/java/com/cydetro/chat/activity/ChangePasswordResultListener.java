/*
 * Receives the change-password command result and passes it, with this listener, to
 * TalentApplication.post inside a ChangePasswordResultHandler. That handler reaches the activity
 * through submitListener.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ChangePasswordResultListener implements CommandCallback {
    final SetPasswordSubmitListener submitListener;

    ChangePasswordResultListener(SetPasswordSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        chat.application.TalentApplication.post(new ChangePasswordResultHandler(this, commandResult));
    }
}
