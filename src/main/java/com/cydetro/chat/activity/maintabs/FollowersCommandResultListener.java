/*
 * Command callback for ContactFollowersActivity: on a SUCCESS result it posts a
 * ContactsRefreshHandler, built with this listener, through TalentApplication.post; any other
 * result code is ignored.
 */
package com.cydetro.chat.activity.maintabs;

import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class FollowersCommandResultListener implements CommandCallback {
    final ContactFollowersActivity activity;

    FollowersCommandResultListener(ContactFollowersActivity followersActivity) {
        this.activity = followersActivity;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
            case SUCCESS:
                TalentApplication.post(new ContactsRefreshHandler(this));
                break;
            default:
                break;
        }
    }
}
