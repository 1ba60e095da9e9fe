/*
 * Receives the emailBind command result and passes it, with this listener, to
 * TalentApplication.post inside an EmailBindResultHandler2. That handler reaches the email
 * activity through submitListener.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class EmailBindResultListener implements CommandCallback {
    final SetEmailSubmitListener submitListener;

    EmailBindResultListener(SetEmailSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        chat.application.TalentApplication.post(new EmailBindResultHandler2(this, commandResult));
    }
}
