/*
 * Routes the inviteUsers result. SUCCESS finishes the invite activity at once and posts
 * InviteSuccessHandler, FAILURE posts InviteFailureHandler, and any other code does nothing.
 */
package com.cydetro.chat.activity.createGroup;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class InviteUsersResult
    implements CommandCallback
{

    final InviteFriendsConfirmListener listener;

    InviteUsersResult(InviteFriendsConfirmListener invitefriendsconfirmlistener)
    {
        listener = invitefriendsconfirmlistener;
    }

    @Override
    public final void onCommandResult(CommandResult commandresult)
    {
        switch(commandresult.getCode())
        {
        default:
            return;

        case SUCCESS:
            // finish is called here directly, before the posted handler runs, so the success toast
            // and hideLoading happen while the activity is already finishing.
            listener.activity.finish();
            TalentApplication.post(new InviteSuccessHandler(this));
            break;

        case FAILURE:
            TalentApplication.post(new InviteFailureHandler(this));
            break;
        }
    }
}
