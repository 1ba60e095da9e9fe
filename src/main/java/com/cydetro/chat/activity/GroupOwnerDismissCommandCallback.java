/*
 * Receives the dismissContactGroup result and posts a success or failure task through
 * TalentApplication.runOnUiThread. It decodes the code with GroupOwnerResultMap.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Handle result of dismiss contact group command
 */

final class GroupOwnerDismissCommandCallback implements CommandCallback {
    final GroupOwnerDismissDialogListener listener;

    GroupOwnerDismissCommandCallback(GroupOwnerDismissDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        // getCode() minus one picks the slot; 1 leads to the success task and 2 to the failure
        // task. Other values post nothing and the loader stays. An out-of-range code throws.
        switch (GroupOwnerResultMap.codeMap[result.getCode() - 1]) {
            case 1: {
                TalentApplication.runOnUiThread(new GroupOwnerDismissSuccessTask(this));
                break;
            }
            case 2: {
                TalentApplication.runOnUiThread(new GroupOwnerDismissFailureTask(this));
                break;
            }
        }
    }
}
