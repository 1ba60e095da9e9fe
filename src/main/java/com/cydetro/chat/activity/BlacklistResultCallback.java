/*
 * Receives the result of a command issued for the blacklist screen. On success it posts an
 * AdapterRefreshHandler to the UI thread; any other result code is ignored.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class BlacklistResultCallback implements CommandCallback
{
    final BlacklistActivity activity;

    BlacklistResultCallback(BlacklistActivity a)
    {
        activity = a;
    }

    @Override
    public final void onCommandResult(CommandResult command)
    {
        switch(command.getCode())
        {
            case CommandResultType.SUCCESS:
                TalentApplication.runOnUiThread(new AdapterRefreshHandler(this));
                break;

        }
    }
}
