/*
 * UI-thread task that follows the download listener back to the profile screen and redraws the
 * moments adapter after an awaited image event.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class AvatarAdapterRefreshTask implements TaskHandler {

    final AvatarDownloadCallback2 parent;

    AvatarAdapterRefreshTask(final AvatarDownloadCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        parent.parent.activity.momentsAdapter.notifyDataSetChanged();
    }
}
