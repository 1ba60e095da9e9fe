/*
 * Report failure handler that hides the loading overlay and shows a failure message.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

/**
 * Report failure
 */

final class GroupAdminReportFailureTask implements TaskHandler {
    final GroupAdminReportCallback callback;

    GroupAdminReportFailureTask(GroupAdminReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle() {
        AppUtils.hideLoading(this.callback.activity.rootLayout);
        // This message is a fixed literal passed to GroupAdminSettingsActivity.showToast4, not a
        // string resource.
        GroupAdminSettingsActivity.showToast4("Report failed");
    }
}
