/*
 * Main-thread handler posted by MomentPublishTask when moving the uploaded thumbnail file fails;
 * it only hides the loading overlay.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.AppUtils;
import chat.log.TaskHandler;

final class UploadCancelHandler implements TaskHandler {
    final MomentPublishTask parent;

    UploadCancelHandler(final MomentPublishTask task) {
        this.parent = task;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.parent.activity.rootLayout);
    }
}
