/*
 * Command callback for the avatar download started by RefreshUserHandler2; on the one mapped
 * result it posts a DownloadNotifyTask to redraw the chat list, and every other result is ignored.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class DownloadResultListener implements CommandCallback {
    final RefreshUserHandler2 owner;

    DownloadResultListener(RefreshUserHandler2 refreshUserHandler2) {
        this.owner = refreshUserHandler2;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        // The result code minus one indexes the lookup table, so codes must be at least 1 and
        // within the table's length.
        switch (com.cydetro.chat.activity.message.CommandTypeTables.commandTypeOrdinals[commandResult.getCode() - 1]) {
            case 1: {
                TalentApplication.post(new DownloadNotifyTask(this));
                break;
            }
            default: {
                break;
            }
        }
    }
}
