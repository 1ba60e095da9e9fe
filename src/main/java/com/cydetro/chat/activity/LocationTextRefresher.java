/*
 * UI-thread task posted after a usable city is located. It shows currentLocation in the normal
 * text color and leaves the icon and locationCollapsed unchanged.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;

final class LocationTextRefresher implements TaskHandler {
    final NewMomentLocationResultHandler activity;

    LocationTextRefresher(NewMomentLocationResultHandler handler) {
        this.activity = handler;
    }

    @Override
    public final void handle() {
        this.activity.activity.locationText.setText(this.activity.activity.currentLocation);
        this.activity.activity.locationText.setTextColor(this.activity.activity.getResources().getColor(R.color.text));
    }
}
