/*
 * Receives the result of the getUsers command and posts the matching UI task through
 * TalentApplication: UsersLoadedTask on success, UsersLoadFailedTask on failure.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class UsersCommandCallback implements CommandCallback {
    final NearbyPeopleFragment fragment;

    UsersCommandCallback(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        // Re-read on every result, so the next page request uses the newest stored position.
        this.fragment.latitude = this.fragment.userManager.getLongitude();
        this.fragment.longitude = this.fragment.userManager.getLatitude();
        // The code minus one indexes CommandStateSwitchMap.CASES; entries left at 0 reach default,
        // which posts nothing, so no task stops the indicators.
        switch(CommandStateSwitchMap.CASES[result.getCode() - 1]) {
        case 1:
            TalentApplication.post(new UsersLoadedTask(this, result));
            break;
        case 2:
            TalentApplication.post(new UsersLoadFailedTask(this));
            break;
        default:
            break;
        }

    }
}
