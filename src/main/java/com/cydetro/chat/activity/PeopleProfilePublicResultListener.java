/*
 * Routes a profile command result to the main thread. Codes are mapped through
 * CommandResultCodeMap.codes at index code minus one: category 1 posts
 * PeopleProfilePublicSuccessTask, category 2 posts PeopleProfileGroupFailureTask, and other
 * categories are dropped. Both tasks hide the loading indicator.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class PeopleProfilePublicResultListener implements CommandCallback {
    final PeopleProfileActivity owner;

    PeopleProfilePublicResultListener(PeopleProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        switch (CommandResultCodeMap.codes[commandResult.getCode() - 1]) {
            case 1:
                TalentApplication.runOnMainThread(new PeopleProfilePublicSuccessTask(this));
                return;
            case 2:
                TalentApplication.runOnMainThread(new PeopleProfileGroupFailureTask(this));
                return;
            default:
                return;
        }
    }
}
