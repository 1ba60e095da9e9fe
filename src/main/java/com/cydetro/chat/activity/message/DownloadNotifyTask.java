/*
 * Posted task that redraws every row of the group chat's list adapter once the avatar download
 * reports its handled result.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class DownloadNotifyTask implements TaskHandler {
    final DownloadResultListener owner;

    DownloadNotifyTask(DownloadResultListener downloadResultListener) {
        this.owner = downloadResultListener;
    }

    @Override
    public final void handle() {
        this.owner.owner.activity.chatAdapter.notifyDataSetChanged();
    }
}
