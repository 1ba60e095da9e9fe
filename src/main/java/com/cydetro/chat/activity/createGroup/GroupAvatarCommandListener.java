/*
 * Receives the result of an avatar download command queued by GroupMemberAdapter2. Only a SUCCESS
 * code acts, by scheduling a GroupAvatarApplyHandler through TalentApplication.runTask; any other
 * code is ignored.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class GroupAvatarCommandListener implements
        CommandCallback {
    GroupAvatarCommandListener(GroupMemberAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
        case CommandResultType.SUCCESS: {
            Object [] params = result.getCommand().getArgs();
            // Index 0 holds the key because the adapter builds the download command with the
            // avatar key as its only argument.
            String avatarKey = (String) params[0];
            TalentApplication.runTask(new GroupAvatarApplyHandler(this, avatarKey));
        }
            break;

        default:
            break;
        }
    }

    final GroupMemberAdapter2 owner;
}
