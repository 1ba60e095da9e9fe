/*
 * Command callback that schedules an AdapterRefreshTask on the UI thread once a command finishes,
 * so the profile groups list is redrawn.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class AdapterRefreshListener implements CommandCallback {

    final MeProfileGroupRefreshRunnable host;

    AdapterRefreshListener(final MeProfileGroupRefreshRunnable host) {
        this.host = host;
    }

    @Override
    public final void onCommandResult(final CommandResult result) {
        // The result is not inspected, so success and failure both trigger the refresh.
        TalentApplication.runOnUiThread(new AdapterRefreshTask(this));
    }
}
