/*
 * Posted task that makes the group chat's list adapter redraw every row, used when the profile
 * avatar file is already cached.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class AvatarNotifyTask implements TaskHandler {
    final RefreshUserHandler2 owner;

    AvatarNotifyTask(RefreshUserHandler2 refreshUserHandler2) {
        this.owner = refreshUserHandler2;
    }

    @Override
    public final void handle() {
        this.owner.activity.chatAdapter.notifyDataSetChanged();
    }
}
