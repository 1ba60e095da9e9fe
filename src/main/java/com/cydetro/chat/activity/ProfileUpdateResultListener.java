/*
 * Callback for the updateProfile command, the last step of the save chain. Code 1 posts the
 * success task, which toasts and then closes the screen, and code 2 posts the failure task. Other
 * result types leave the loading overlay showing.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ProfileUpdateResultListener implements CommandCallback {
    final ProfileUploadResultListener parent;

    ProfileUpdateResultListener(final ProfileUploadResultListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCommandResult(final CommandResult result) {
        switch (ResultCodeMap.codeMap[result.getCode() - 1]) {
            case 1:
                TalentApplication.runOnUiThread(new ProfileUpdateSuccessTask(this));
                break;
            case 2:
                TalentApplication.runOnUiThread(new ProfileUpdateFailureTask(this));
                break;
            default:
                break;
        }
    }
}
