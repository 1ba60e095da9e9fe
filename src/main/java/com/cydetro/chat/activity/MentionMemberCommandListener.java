/*
 * Callback for the command that fetches group members for the mention picker. A successful result
 * is posted as a MentionMemberLoadTask that builds the list. FAILURE and any other code post
 * nothing, so the list is not built.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

class MentionMemberCommandListener implements CommandCallback {

    final MentionMemberActivity activity;

    MentionMemberCommandListener(MentionMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                TalentApplication.post(new MentionMemberLoadTask(this, result));
                break;
            case CommandResultType.FAILURE:
                break;
        }
    }
}
