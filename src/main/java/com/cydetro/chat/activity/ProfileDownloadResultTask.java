/*
 * Refreshes the moments adapter after a successful download command, reaching the activity through
 * the result listener and then the download listener.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class ProfileDownloadResultTask implements TaskHandler {
    final ProfileDownloadResultListener parent;

    ProfileDownloadResultTask(ProfileDownloadResultListener profileDownloadResultListener) {
        this.parent = profileDownloadResultListener;
    }

    @Override
    public final void handle() {
        this.parent.parent.activity.momentsAdapter.notifyDataSetChanged();
    }
}
