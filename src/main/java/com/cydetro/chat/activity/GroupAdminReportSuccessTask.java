/*
 * Report success handler that hides the loading overlay and passes the public_tip_9 resource text
 * to GroupAdminSettingsActivity.showToast4.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

/**
 * Report success
 */

final class GroupAdminReportSuccessTask implements TaskHandler {
    final GroupAdminReportCallback callback;

    GroupAdminReportSuccessTask(GroupAdminReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle() {
        AppUtils.hideLoading(callback.activity.rootLayout);
        GroupAdminSettingsActivity.showToast4(callback.activity.getResources().getString(R.string.public_tip_9));
    }
}
