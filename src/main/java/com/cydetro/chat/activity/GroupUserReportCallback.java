/*
 * Receives the user report result and posts ReportSuccessCallback or ReportFailureCallback through
 * TalentApplication.runOnUiThread. It decodes the code with GroupAdminResultMap.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Handle result of user report command
 */

final class GroupUserReportCallback implements CommandCallback {
    final GroupUserSettingsActivity activity;

    GroupUserReportCallback(GroupUserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        // This reads GroupAdminResultMap, not a map of its own. Value 1 posts the success callback
        // and 2 the failure one, and other values post nothing. A code out of range throws.
        switch (GroupAdminResultMap.codeMap[result.getCode() - 1]) {
            case 1: {
                TalentApplication.runOnUiThread(new ReportSuccessCallback(this));
                break;
            }
            case 2: {
                TalentApplication.runOnUiThread(new ReportFailureCallback(this));
                break;
            }
        }
    }
}
