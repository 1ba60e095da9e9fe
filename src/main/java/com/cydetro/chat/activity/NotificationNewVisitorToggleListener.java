package com.cydetro.chat.activity;

import android.view.View;

final class NotificationNewVisitorToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationNewVisitorToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then marks settingChanged and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.newVisitorEnabled = !activity.newVisitorEnabled;
        activity.settingChanged = true;
        activity.newVisitorSwitch.toggle();
    }
}
