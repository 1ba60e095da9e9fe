package com.cydetro.chat.activity.message;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class NoOpCommandResultListener implements CommandCallback {
    final GroupChatActivity activity;

    NoOpCommandResultListener(final GroupChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Completion callback that takes no action on the result, whatever its status.
     */
    @Override
    public final void onCommandResult(CommandResult result) {
        // The result is not handled; only the status table is touched.
        int[] statusTable = CommandTypeTables.commandTypeOrdinals;
    }
}
