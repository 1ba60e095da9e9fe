/*
 * Dismiss failure handler that hides the loader and passes the group_tip_35 text to
 * GroupOwnerSettingsActivity.postGroupEvent, leaving the screen open.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

/**
 * Failure - notify user
 */

final class GroupOwnerDismissFailureTask implements TaskHandler {
    final GroupOwnerDismissCommandCallback callback;

    GroupOwnerDismissFailureTask(GroupOwnerDismissCommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle() {
        AppUtils.hideLoading(callback.listener.activity.rootLayout);
        // The text is resolved through the activity's context field.
        GroupOwnerSettingsActivity.postGroupEvent(callback.listener.activity.context.getResources().getString(R.string.group_tip_35));
    }
}
