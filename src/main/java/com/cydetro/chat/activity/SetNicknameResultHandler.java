/*
 * Receives the setNickname command result and moves to the UI thread. Success runs
 * ShowNicknameSavedTask and failure runs ShowNicknameFailedTask. The submitted nickname is kept
 * for the saved path.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class SetNicknameResultHandler
  implements CommandCallback
{
    final SetNicknameAction owner;
    final String nickname;

    SetNicknameResultHandler(SetNicknameAction setNicknameAction, String paramString)
    {
        this.owner = setNicknameAction;
        this.nickname = paramString;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult)
    {
        int code = commandResult.getCode();
        if (code == CommandResultType.SUCCESS)
        {
            TalentApplication.runOnUiThread(new ShowNicknameSavedTask(this));
        }
        else if (code == CommandResultType.FAILURE)
        {
            // A code other than success or failure posts nothing, so the loading view stays shown.
            TalentApplication.runOnUiThread(new ShowNicknameFailedTask(this));
        }
    }
}
