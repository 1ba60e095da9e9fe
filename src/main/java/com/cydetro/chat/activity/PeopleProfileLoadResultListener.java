/*
 * Receives the profile-load command result and passes it on unread to PeopleProfileLoadTask on the
 * main thread, which updates the activity's fields and views.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class PeopleProfileLoadResultListener implements CommandCallback {
    final PeopleProfileActivity activity;

    PeopleProfileLoadResultListener(PeopleProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        TalentApplication.runOnMainThread(new PeopleProfileLoadTask(this, commandResult));
    }
}
