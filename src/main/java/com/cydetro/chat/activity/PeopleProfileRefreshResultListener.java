/*
 * Passes a moments command result on unread to MomentsResultHandler, which runs on the main thread
 * where it can update the profile activity's views.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class PeopleProfileRefreshResultListener implements CommandCallback {
    final PeopleProfileActivity activity;

    PeopleProfileRefreshResultListener(PeopleProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        TalentApplication.runOnMainThread(new MomentsResultHandler(this, commandResult));
    }
}
