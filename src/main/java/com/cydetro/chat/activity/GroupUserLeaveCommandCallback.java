package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Handle result of leave group command
 */

final class GroupUserLeaveCommandCallback implements CommandCallback {
    final GroupUserSettingsActivity activity;

    GroupUserLeaveCommandCallback(GroupUserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        // The lookup goes through GroupAdminResultMap.codeMap at getCode() - 1; only
        // values 1 and 2 act, and anything else posts nothing.
        switch (GroupAdminResultMap.codeMap[result.getCode() - 1]) {
            case 1: {
                // Both tasks update views, so they run via runOnUiThread.
                TalentApplication.runOnUiThread(new GroupUserLeaveSuccessTask(this));
                break;
            }
            case 2: {
                TalentApplication.runOnUiThread(new GroupUserLeaveFailureTask(this));
                break;
            }
        }
    }
}
