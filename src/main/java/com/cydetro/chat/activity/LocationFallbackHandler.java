/*
 * UI-thread task posted when the location command maps to 2. It clears locationCollapsed, shows
 * the first entry of activeLocations in the text color and sets the delete-location icon.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;

final class LocationFallbackHandler implements TaskHandler {
    final NewMomentLocationResultHandler activity;

    LocationFallbackHandler(NewMomentLocationResultHandler handler) {
        this.activity = handler;
    }

    @Override
    public final void handle() {
        this.activity.activity.locationCollapsed = false;
        // activeLocations was set to locationList just before this task was posted, so that list
        // needs at least one entry.
        this.activity.activity.locationText.setText((CharSequence) this.activity.activity.activeLocations.get(0));
        this.activity.activity.locationText.setTextColor(this.activity.activity.getResources().getColor(R.color.text));
        this.activity.activity.locationRightIcon.setBackgroundResource(R.drawable.icon_newmoment_deletelocation);
    }
}
