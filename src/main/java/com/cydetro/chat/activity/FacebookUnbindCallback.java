/*
 * Receives the result of the facebookUnBind command started by FacebookUnbindClickListener and
 * posts a FacebookUnbindResultHandler that applies it to the account screen.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class FacebookUnbindCallback
    implements CommandCallback
{
    final FacebookUnbindClickListener parent;

    FacebookUnbindCallback(FacebookUnbindClickListener facebookunbindclicklistener)
    {
        parent = facebookunbindclicklistener;
    }

    @Override
    public void onCommandResult(CommandResult commandresult)
    {
        // Passing this lets the handler reach the activity through parent.parent.activity.
        TalentApplication.post(new FacebookUnbindResultHandler(this, commandresult));
    }
}
