/*
 * Callback for the liked-users list command that does no work itself. It wraps the result in a
 * LikedListResultTask and posts it through TalentApplication.post.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

class LikedListResultListener implements CommandCallback {

    final MomentLikedUserActivity activity;

    LikedListResultListener(MomentLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        TalentApplication.post(new LikedListResultTask(this, result));
    }
}
