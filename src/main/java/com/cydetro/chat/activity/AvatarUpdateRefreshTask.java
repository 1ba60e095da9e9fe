/*
 * UI-thread task that follows the update listener back to the profile screen and redraws the
 * moments adapter after a successful download command.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class AvatarUpdateRefreshTask implements TaskHandler {

    final AvatarUpdateResultListener parent;

    AvatarUpdateRefreshTask(final AvatarUpdateResultListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        parent.parent.activity.momentsAdapter.notifyDataSetChanged();
    }
}
