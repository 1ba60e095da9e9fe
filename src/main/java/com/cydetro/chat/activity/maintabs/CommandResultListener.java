/*
 * Completion callback bound to HiSessionListActivity whose onCommandResult does nothing, so a
 * command given this callback changes nothing on screen, whether it succeeds or fails.
 */
package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class CommandResultListener implements CommandCallback {
    final HiSessionListActivity activity;

    CommandResultListener(HiSessionListActivity activity) {
        this.activity = activity;
    }

    @Override public final void onCommandResult(CommandResult commandResult) {
        // The result is not used.
    }
}
