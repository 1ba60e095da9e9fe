/*
 * Empties the activity's momentsData map and then notifies the adapter, so the moments grid is
 * redrawn after the clear.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class ProfileListClearTask implements TaskHandler {
    final ProfileListClearCallback parent;

    ProfileListClearTask(ProfileListClearCallback callback) {
        this.parent = callback;
    }

    @Override
    public final void handle() {
        this.parent.activity.momentsData.clear();
        this.parent.activity.momentsAdapter.notifyDataSetChanged();
    }
}
