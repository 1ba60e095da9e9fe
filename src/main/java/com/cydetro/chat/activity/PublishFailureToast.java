/*
 * UI-thread task for a rejected newMoment command. It hides loading, clears the submitting state
 * and posts moment_tip_11, but it does not call resetClickable.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

final class PublishFailureToast implements TaskHandler {
    final NewMomentPublishTask task;

    PublishFailureToast(NewMomentPublishTask task) {
        this.task = task;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.task.activity.rootLayout);
        NewMomentActivity.resetSubmitting(this.task.activity);
        NewMomentActivity.postEvent(this.task.activity.getString(R.string.moment_tip_11));
    }
}
