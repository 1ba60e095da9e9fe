/*
 * Command callback for the group chat that redraws the message list when a command succeeds. The
 * status minus one indexes commandTypeOrdinals, where the SUCCESS slot holds 1. That case posts
 * NotifyAdapterTask2 to the UI thread; FAILURE and every other status do nothing.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class CommandResultDispatcher implements CommandCallback {
    final GroupChatActivity activity;

    CommandResultDispatcher(final GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (CommandTypeTables.commandTypeOrdinals[result.getStatus() - 1]) {
            case 1: {
                // The adapter is touched only inside the UI-thread task.
                TalentApplication.runOnUiThread(new NotifyAdapterTask2(this));
                break;
            }
            default:
                break;
        }
    }
}
