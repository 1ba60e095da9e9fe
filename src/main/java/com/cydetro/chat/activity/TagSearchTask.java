/*
 * Timer task that runs the tag search for its keyword only if that keyword is still the activity's
 * searchKeyword when it fires, so tasks scheduled for older keywords do nothing.
 */
package com.cydetro.chat.activity;

import chat.log.SafeTimerTask;

final class TagSearchTask extends SafeTimerTask {
    final NewMomentDescribeActivity activity;
    final String keyword;

    TagSearchTask(final NewMomentDescribeActivity activity,
            final String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void execute() {
        if (this.keyword.equals(this.activity.searchKeyword)) {
            NewMomentDescribeActivity.searchTags(this.activity, this.keyword);
        }
    }
}
