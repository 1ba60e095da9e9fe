package com.cydetro.chat.activity.message;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Completion callback that takes no action on the result, whatever its status.
 */
final class IgnoreCommandResultListener implements CommandCallback {
    final LoadMessageResultHandler activity;

    IgnoreCommandResultListener(final LoadMessageResultHandler activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        // The result is not handled; only the status table is touched.
        int[] statusTable = CommandTypeTables.commandTypeOrdinals;
    }
}
