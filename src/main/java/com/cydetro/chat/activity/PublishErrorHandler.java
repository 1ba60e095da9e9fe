/*
 * UI-thread task for a failed write or upload in NewMomentPublishTask. It re-enables clicks, hides
 * loading, clears the submitting state and posts the moment_tip_11 message.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

final class PublishErrorHandler implements TaskHandler {
    final NewMomentPublishTask task;

    PublishErrorHandler(NewMomentPublishTask task) {
        this.task = task;
    }

    @Override
    public final void handle() {
        this.task.activity.resetClickable();
        AppUtils.hideLoading(this.task.activity.rootLayout);
        NewMomentActivity.resetSubmitting(this.task.activity);
        NewMomentActivity.postEvent(this.task.activity.getString(R.string.moment_tip_11));
    }
}
