/*
 * Leave failure handler that only hides the loading overlay; the screen stays open and no message
 * is shown.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

/**
 * Failure, hide progress
 */

final class GroupAdminLeaveFailureTask implements TaskHandler {
    final GroupAdminLeaveCommandCallback callback;

    GroupAdminLeaveFailureTask(GroupAdminLeaveCommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle() {
        AppUtils.hideLoading(callback.listener.activity.rootLayout);
    }
}
