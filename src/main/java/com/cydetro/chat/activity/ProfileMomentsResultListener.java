/*
 * Receives the moments command result for the profile and, only on SUCCESS, posts
 * ProfileMomentsLoadTask with that result; maxCount, fixed at construction, caps how many moments
 * that task shows.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ProfileMomentsResultListener implements CommandCallback {
    final NearbyPeopleProfileActivity activity;
    final Integer maxCount;

    ProfileMomentsResultListener(NearbyPeopleProfileActivity nearbyPeopleProfileActivity, Integer maxNum) {
        this.activity = nearbyPeopleProfileActivity;
        this.maxCount = maxNum;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        // Result types other than SUCCESS, FAILURE included, post nothing and leave the strip
        // unchanged.
        switch (CommandResultCodeMap.codes[commandResult.getCode() - 1]) {
            case 1:
                TalentApplication.post(new ProfileMomentsLoadTask(this, commandResult));
                break;
            default:
                break;
        }
    }
}
