package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Routes the follow result to the success task or the error task.
 */
class MomentLikedUserFollowListener implements CommandCallback {

    final MomentLikedUserActivity activity;

    MomentLikedUserFollowListener(MomentLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
            case SUCCESS_RESULT:
                TalentApplication.post(new FollowSuccessTask(this));
                break;
            case ERROR_RESULT:
                // Only the error code is read here and passed on to the task.
                int errorCode = result.getError().getCode();
                TalentApplication.post(new FollowErrorTask(this, errorCode));
                break;
        }
    }
}
