/*
 * Command callback bound to SessionListActivity whose onCommandResult is empty, so the result of
 * its command is not acted on.
 */
package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class SessionCommandResultListener implements CommandCallback {
    final SessionListActivity activity;

    SessionCommandResultListener(SessionListActivity sessionListActivity) {
        this.activity = sessionListActivity;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
    }
}
