/*
 * Receives the leaveContactGroup result and posts a success or failure task through
 * TalentApplication.runOnUiThread. It decodes the result code with GroupAdminResultMap.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Handle result of leave contact group command
 */

final class GroupAdminLeaveCommandCallback implements CommandCallback {
    final GroupAdminLeaveDialogListener listener;

    GroupAdminLeaveCommandCallback(GroupAdminLeaveDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        // getCode() minus one indexes the map; value 1 posts the success task and 2 the failure
        // task. Any other value posts nothing, so the loading overlay stays up. A code out of the
        // map's range throws.
        switch (GroupAdminResultMap.codeMap[result.getCode() - 1]) {
            case 1: {
                TalentApplication.runOnUiThread(new GroupAdminLeaveSuccessTask(this));
                break;
            }
            case 2: {
                TalentApplication.runOnUiThread(new GroupAdminLeaveFailureTask(this));
                break;
            }
        }
    }
}
