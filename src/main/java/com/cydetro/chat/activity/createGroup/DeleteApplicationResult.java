/*
 * Receives the outcome of the deleteGroupApplication command sent by DeleteConfirmListener. Only
 * on SUCCESS does it post a RemoveApplicationTask, which drops the entry from the fragment's list.
 */
package com.cydetro.chat.activity.createGroup;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class DeleteApplicationResult
    implements CommandCallback
{

    final DeleteConfirmListener confirmListener;
    /**
     * The id that was sent with the command, kept so that RemoveApplicationTask removes exactly
     * that entry.
     */
    final String applicationId;

    DeleteApplicationResult(DeleteConfirmListener deleteconfirmlistener, String s)
    {
        confirmListener = deleteconfirmlistener;
        applicationId = s;
    }

    @Override
    public final void onCommandResult(CommandResult commandresult)
    {
        switch(commandresult.getCode())
        {
        // FAILURE and any other code leave the list untouched.
        default:
            return;

        case SUCCESS:
            TalentApplication.post(new RemoveApplicationTask(this));
            break;
        }
    }
}
