/*
 * Receives the result of an e-mail bind command for the account screen and passes it on as an
 * EmailBindResultHandler, which makes the view changes.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class EmailBindCallback
    implements CommandCallback
{
    final MyAccountActivity activity;

    EmailBindCallback(MyAccountActivity myaccountactivity)
    {
        activity = myaccountactivity;
    }

    @Override
    public void onCommandResult(CommandResult commandresult)
    {
        // The whole result is passed on, so the handler decides between success and error; this
        // callback does no checking of its own.
        TalentApplication.post(new EmailBindResultHandler(this, commandresult));
    }
}
