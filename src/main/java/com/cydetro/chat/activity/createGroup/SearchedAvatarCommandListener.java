/*
 * Receives the result of an avatar download queued by SearchedMemberAdapter. Only a SUCCESS code
 * acts, scheduling a SearchedAvatarApplyHandler through TalentApplication.runTask; any other code
 * is ignored.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class SearchedAvatarCommandListener implements
        CommandCallback {
    SearchedAvatarCommandListener(SearchedMemberAdapter owner) {
    	this.owner = owner;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
        case CommandResultType.SUCCESS: {
            Object [] params = result.getCommand().getArgs();
            // Index 0 is the key because the adapter creates the command with the avatar key as
            // its only argument.
            String avatarKey = (String) params[0];
            TalentApplication.runTask(new SearchedAvatarApplyHandler(this, avatarKey));
        }
            break;

        default:
            break;
        }
    }

    final SearchedMemberAdapter owner;
}
