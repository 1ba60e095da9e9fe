/*
 * Callback for a command from GroupNotificationActivity. onCommandResult only reads
 * GroupNotificationResultMap.codeMap, which causes that class's static table to be built on first
 * use, and takes no other action.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * The command result is ignored
 */

final class GroupNotificationCommandCallback implements CommandCallback {
    final GroupNotificationActivity activity;

    GroupNotificationCommandCallback(GroupNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        int[] codeMap = GroupNotificationResultMap.codeMap;
    }
}
