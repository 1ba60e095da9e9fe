/*
 * Callback for the follow command. Success posts a FollowSuccessTask and an error posts a
 * FollowErrorTask with the error's code, both through TalentApplication.post. Any other result
 * code is ignored.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.ERROR;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

class MomentLikedUserFollowListener implements CommandCallback {

    final MomentLikedUserActivity activity;

    MomentLikedUserFollowListener(MomentLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
            case SUCCESS:
                TalentApplication.post(new FollowSuccessTask(this));
                break;
            case ERROR:
                // The code is read here in the callback, so the posted task needs only the number
                // and not the whole result.
                int errorCode = result.getError().getCode();
                TalentApplication.post(new FollowErrorTask(this, errorCode));
                break;
        }
    }
}
