package com.cydetro.chat.activity;

import android.view.View;

final class NotificationNewMomentsToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationNewMomentsToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then marks settingChanged and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.newMomentsEnabled = !activity.newMomentsEnabled;
        activity.settingChanged = true;
        activity.newMomentsSwitch.toggle();
    }
}
