/*
 * Leave success handler that hides the loader, reports result code 20 to the caller, calls
 * GroupAdminSettingsActivity.notifyAdminExitGroup and closes the screen.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

/**
 * Success, finish activity
 */

final class GroupAdminLeaveSuccessTask implements TaskHandler {
    final GroupAdminLeaveCommandCallback callback;

    GroupAdminLeaveSuccessTask(GroupAdminLeaveCommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle() {
        AppUtils.hideLoading(callback.listener.activity.rootLayout);
        // setResult has to come before finish, or the launching screen does not receive 20.
        callback.listener.activity.setResult(20);
        GroupAdminSettingsActivity.notifyAdminExitGroup();
        callback.listener.activity.finish();
    }
}
