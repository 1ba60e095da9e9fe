/*
 * Routes the setContactGroupAdministrator result. SUCCESS posts SetAdminSuccess, FAILURE posts
 * SetAdminFailure, and any other code is ignored.
 */
package com.cydetro.chat.activity.createGroup;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class SetAdminResult
    implements CommandCallback
{

    /**
     * Kept because the posted handlers reach the activity through confirmListener.menuListener.
     */
    final SetAdminConfirmListener confirmListener;

    SetAdminResult(SetAdminConfirmListener setadminconfirmlistener)
    {
        confirmListener = setadminconfirmlistener;
    }

    @Override
    public final void onCommandResult(CommandResult commandresult)
    {
        switch(commandresult.getCode())
        {
        // Any other code posts nothing, so the loading indicator stays shown.
        default:
            return;

        case SUCCESS:
            TalentApplication.post(new SetAdminSuccess(this));
            break;

        case FAILURE:
            TalentApplication.post(new SetAdminFailure(this));
            break;
        }
    }
}
