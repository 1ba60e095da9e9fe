/*
 * Handles the result of a download command started by ProfileDownloadListener: only SUCCESS posts
 * ProfileDownloadResultTask to refresh the moments adapter, and failures and other types do
 * nothing.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ProfileDownloadResultListener implements CommandCallback {
    final ProfileDownloadListener parent;

    ProfileDownloadResultListener(ProfileDownloadListener profileDownloadListener) {
        this.parent = profileDownloadListener;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        // The code is shifted by one to index the map, so it must be at least 1.
        switch (CommandResultCodeMap.codes[commandResult.getCode() - 1]) {
            case 1:
                TalentApplication.post(new ProfileDownloadResultTask(this));
                break;
            default:
                break;
        }
    }
}
