/*
 * Member leave success handler that hides the loader, reports result code 30 to the caller, calls
 * GroupUserSettingsActivity.postUserExitEvent and closes the screen.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

/**
 * Success, finish activity
 */

final class GroupUserLeaveSuccessTask implements TaskHandler {
    final GroupUserLeaveCommandCallback callback;

    GroupUserLeaveSuccessTask(GroupUserLeaveCommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle() {
        AppUtils.hideLoading(callback.activity.rootLayout);
        // The result must be set before finish, or the launching screen does not receive 30.
        callback.activity.setResult(30);
        GroupUserSettingsActivity.postUserExitEvent();
        callback.activity.finish();
    }
}
