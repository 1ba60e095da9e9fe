/*
 * Main-thread handler posted by MomentPublishTask when the newMoment command fails; it hides the
 * loading overlay on the root layout and posts the moment_tip_11 string as a status event.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import chat.log.TaskHandler;

final class PublishFailTipHandler implements TaskHandler {
    final MomentPublishTask parent;

    PublishFailTipHandler(final MomentPublishTask task) {
        this.parent = task;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.parent.activity.rootLayout);
        NewMomentDescribeActivity.postStatusEvent(this.parent.activity
                .getString(R.string.moment_tip_11));
    }
}
