/*
 * Routes a profile action result: SUCCESS posts ProfileActionSuccessTask, which hides loading and
 * shows a toast, FAILURE posts ProfileActionFailureTask, and other result types are dropped.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ProfileActionResultListener implements CommandCallback {
    final NearbyPeopleProfileActivity activity;

    ProfileActionResultListener(NearbyPeopleProfileActivity nearbyPeopleProfileActivity) {
        this.activity = nearbyPeopleProfileActivity;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        // The code is shifted by one to index the map; any type that maps to 0 lands in default,
        // and no task is posted.
        switch (CommandResultCodeMap.codes[commandResult.getCode() - 1]) {
            case 1:
                TalentApplication.post(new ProfileActionSuccessTask(this));
                break;
            case 2:
                TalentApplication.post(new ProfileActionFailureTask(this));
                break;
            default:
                break;
        }
    }
}
