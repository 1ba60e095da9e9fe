/*
 * Posted to the UI thread by GroupSearchDownloadTask when its download event arrives, so the
 * nearby group adapter redraws.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class GroupSearchDownloadNotifier implements TaskHandler {
    final GroupSearchDownloadTask task;

    GroupSearchDownloadNotifier(GroupSearchDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void handle() {
        this.task.fragment.adapter.notifyDataSetChanged();
    }
}
