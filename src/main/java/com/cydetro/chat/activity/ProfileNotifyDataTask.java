/*
 * Posted task that only tells the activity's moments adapter its data changed, so the grid redraws
 * from the adapter's current items.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class ProfileNotifyDataTask implements TaskHandler {
    final NearbyPeopleProfileActivity activity;

    ProfileNotifyDataTask(NearbyPeopleProfileActivity nearbyPeopleProfileActivity) {
        this.activity = nearbyPeopleProfileActivity;
    }

    @Override
    public final void handle() {
        this.activity.momentsAdapter.notifyDataSetChanged();
    }
}
