/*
 * UI-thread task that shows the new-moment activity's currentLocation in the location text in the
 * normal text color. It reads the field when it runs.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;

final class NewMomentLocationTextUpdater implements TaskHandler {
    final NewMomentActivity activity;

    NewMomentLocationTextUpdater(NewMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle() {
        this.activity.locationText.setText(this.activity.currentLocation);
        this.activity.locationText.setTextColor(this.activity.getResources().getColor(R.color.text));
    }
}
