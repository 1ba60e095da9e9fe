/*
 * Receives a command result for the following screen and, on success only, posts
 * ContactFollowingRefreshHandler so that the contact adapter redraws.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class ContactFollowingUpdateCallback implements CommandCallback {
    final ContactFollowingActivity activity;

    ContactFollowingUpdateCallback(ContactFollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        // Failure and every other result code are ignored: no indicator is stopped and nothing is
        // shown to the user.
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                TalentApplication.post(new ContactFollowingRefreshHandler(this));
                return;
            default:
                return;
        }
    }
}
