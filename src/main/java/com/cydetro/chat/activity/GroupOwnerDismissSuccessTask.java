/*
 * Dismiss success handler that hides the loader and closes the owner settings screen, plus
 * activities of the group profile class.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.util.AppUtils;

/**
 * Success
 */

final class GroupOwnerDismissSuccessTask implements TaskHandler {
    final GroupOwnerDismissCommandCallback callback;

    GroupOwnerDismissSuccessTask(GroupOwnerDismissCommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle() {
        AppUtils.hideLoading(callback.listener.activity.rootLayout);
        callback.listener.activity.finish();
        // After this screen finishes, ActivityTracker is asked to finish activities of class
        // ContactGroupProfileActivity too.
        ActivityTracker.getInstance().finishActivitiesOfClass(ContactGroupProfileActivity.class);
    }
}
