/*
 * Filters moment command results: only a result that MomentResultCodeMap maps to 1, the SUCCESS
 * slot, is posted on as a MomentDataResultHandler.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class MomentCommandCallback
    implements CommandCallback
{

    final MyMomentActivity activity;

    MomentCommandCallback(MyMomentActivity mymomentactivity)
    {
        activity = mymomentactivity;
    }

    @Override
    public void onCommandResult(CommandResult commandresult)
    {
        // An ERROR result (mapped to 2) or an unmapped code (0) falls to default and is dropped
        // without any feedback.
        switch (MomentResultCodeMap.counts[commandresult.getCode() - 1])
        {
        case 1:
            TalentApplication.post(new MomentDataResultHandler(this, commandresult));
            break;

        default:
            break;
        }
    }
}
