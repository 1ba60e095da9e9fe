/*
 * Receives the group report result and posts a success or failure task through
 * TalentApplication.runOnUiThread. It decodes the code with GroupAdminResultMap.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Handle result of report command
 */

final class GroupAdminReportCallback implements CommandCallback {
    final GroupAdminSettingsActivity activity;

    GroupAdminReportCallback(GroupAdminSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        // Value 1 posts the success task and 2 the failure task. Other mapped values post nothing
        // and leave the loader showing. A code outside 1 to the map's length throws.
        switch (GroupAdminResultMap.codeMap[result.getCode() - 1]) {
            case 1: {
                TalentApplication.runOnUiThread(new GroupAdminReportSuccessTask(this));
                break;
            }
            case 2: {
                TalentApplication.runOnUiThread(new GroupAdminReportFailureTask(this));
                break;
            }
        }
    }
}
