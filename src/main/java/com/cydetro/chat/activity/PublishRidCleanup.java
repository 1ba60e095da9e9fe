/*
 * UI-thread task that NewMomentPublishTask posts when moving the uploaded full image fails. It
 * only hides the loading indicator on rootLayout.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

final class PublishRidCleanup implements TaskHandler {
    final NewMomentPublishTask task;

    PublishRidCleanup(NewMomentPublishTask task) {
        this.task = task;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.task.activity.rootLayout);
    }
}
