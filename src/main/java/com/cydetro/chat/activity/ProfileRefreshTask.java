/*
 * Asks the activity to load moments for its userId with the arguments 0 and 3, then notifies the
 * moments adapter so the current items redraw straight away.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class ProfileRefreshTask implements TaskHandler {
    final NearbyPeopleProfileActivity activity;

    ProfileRefreshTask(NearbyPeopleProfileActivity nearbyPeopleProfileActivity) {
        this.activity = nearbyPeopleProfileActivity;
    }

    @Override
    public final void handle() {
        this.activity.loadMoments(this.activity.userId, Integer.valueOf(0), Integer.valueOf(3));
        this.activity.momentsAdapter.notifyDataSetChanged();
    }
}
