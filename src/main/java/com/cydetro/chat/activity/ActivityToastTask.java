/*
 * Task, run through the TaskHandler contract, that removes the loading overlay from the rootLayout
 * of the activity reached through an AboutMissResultListener.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

/**
 * Hides the loading indicator
 */

final class ActivityToastTask implements TaskHandler {
    /**
     * The listener is kept only to reach its activity's rootLayout when handle runs.
     */
    final AboutMissResultListener host;

    ActivityToastTask(AboutMissResultListener aboutMissResultListener) {
        this.host = aboutMissResultListener;
    }

    @Override
    public void handle() {
        AppUtils.hideLoading(host.activity.rootLayout);
    }
}
