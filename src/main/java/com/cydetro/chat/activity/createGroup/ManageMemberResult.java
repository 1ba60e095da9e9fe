/*
 * Callback for a member command of ContactGroupManageMemberActivity. SUCCESS posts
 * ManageMemberRefreshHandler with the full result, FAILURE posts ManageMemberFailureHandler, and
 * other codes are ignored.
 */
package com.cydetro.chat.activity.createGroup;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ManageMemberResult
    implements CommandCallback
{

    final ContactGroupManageMemberActivity activity;

    ManageMemberResult(ContactGroupManageMemberActivity contactgroupmanagememberactivity)
    {
        activity = contactgroupmanagememberactivity;
    }

    @Override
    public final void onCommandResult(CommandResult commandresult)
    {
        switch(commandresult.getCode())
        {
        default:
            return;

        case SUCCESS:
            // The CommandResult itself is passed rather than its value, so the handler gets the
            // code and the value together.
            TalentApplication.post(new ManageMemberRefreshHandler(this, commandresult));
            break;

        case FAILURE:
            TalentApplication.post(new ManageMemberFailureHandler(this));
            break;
        }
    }
}
