/*
 * Task posted by removeUser that deletes one entry from the fragment's users map by its key and
 * redraws the list through the adapter.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class RemoveUserTask implements TaskHandler {
    final NearbyPeopleFragment fragment;
    final String userId;

    RemoveUserTask(NearbyPeopleFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public final void handle() {
        this.fragment.users.remove(this.userId);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
