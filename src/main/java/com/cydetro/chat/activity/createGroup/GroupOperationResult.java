/*
 * Receives the result of the application load for GroupApplicationFragment. On SUCCESS it stores
 * the returned ParamMap in the fragment and posts GroupOperationSuccess. On FAILURE it posts
 * GroupOperationFailure, and any other code is ignored.
 */
package com.cydetro.chat.activity.createGroup;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class GroupOperationResult
    implements CommandCallback
{

    final GroupApplicationFragment fragment;

    GroupOperationResult(GroupApplicationFragment groupapplicationfragment)
    {
        fragment = groupapplicationfragment;
    }

    @Override
    public final void onCommandResult(CommandResult commandresult)
    {
        switch(commandresult.getCode())
        {
        default:
            return;

        case SUCCESS:
            // Stored before posting, so the value is already in place when GroupOperationSuccess
            // runs appendApplications.
            fragment.loadedApplications = (ParamMap)commandresult.getValue();
            TalentApplication.post(new GroupOperationSuccess(this));
            break;

        case FAILURE:
            TalentApplication.post(new GroupOperationFailure(this));
            break;
        }
    }
}
