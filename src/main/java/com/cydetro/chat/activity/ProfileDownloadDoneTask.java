/*
 * Refreshes the moments adapter once ProfileDownloadRequest has received a download event for its
 * image, reaching the activity through the request's listener.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class ProfileDownloadDoneTask implements TaskHandler {
    final ProfileDownloadRequest parent;

    ProfileDownloadDoneTask(ProfileDownloadRequest profileDownloadRequest) {
        this.parent = profileDownloadRequest;
    }

    @Override
    public final void handle() {
        this.parent.parent.activity.momentsAdapter.notifyDataSetChanged();
    }
}
