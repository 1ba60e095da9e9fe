package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Receives the loaded member list for the mention picker.
 */
class MentionMemberCommandListener implements CommandCallback {

    final MentionMemberActivity activity;

    MentionMemberCommandListener(MentionMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
            // Only success posts a load task. Errors and any other code leave the list empty.
            case SUCCESS_RESULT:
                TalentApplication.post(new MentionMemberLoadTask(this, result));
                break;
            case ERROR_RESULT:
                break;
        }
    }
}
