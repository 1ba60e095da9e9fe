/*
 * Routes the removeContactGroupMember result. SUCCESS posts RemoveMemberSuccess, which reloads the
 * members, FAILURE posts RemoveMemberFailure, and any other code is ignored.
 */
package com.cydetro.chat.activity.createGroup;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class RemoveMemberResult
    implements CommandCallback
{

    /**
     * Kept to reach the activity and the member of the menu that started the removal.
     */
    final MemberActionMenuListener menuListener;

    RemoveMemberResult(MemberActionMenuListener memberactionmenulistener)
    {
        menuListener = memberactionmenulistener;
    }

    @Override
    public final void onCommandResult(CommandResult commandresult)
    {
        switch(commandresult.getCode())
        {
        // Other codes post nothing, so the loading indicator is left as it is.
        default:
            return;

        case SUCCESS:
            TalentApplication.post(new RemoveMemberSuccess(this));
            break;

        case FAILURE:
            TalentApplication.post(new RemoveMemberFailure(this));
            break;
        }
    }
}
