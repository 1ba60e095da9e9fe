/*
 * Leave failure handler for a group member that only hides the loading overlay; the screen stays
 * open and no message appears.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

/**
 * Failure, hide progress
 */

final class GroupUserLeaveFailureTask implements TaskHandler {
    final GroupUserLeaveCommandCallback callback;

    GroupUserLeaveFailureTask(GroupUserLeaveCommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle() {
        AppUtils.hideLoading(callback.activity.rootLayout);
    }
}
