package com.cydetro.chat.activity;

import android.view.View;

final class NotificationVibrateToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationVibrateToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then marks settingChanged and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.vibrateEnabled = !activity.vibrateEnabled;
        activity.settingChanged = true;
        activity.vibrateSwitch.toggle();
    }
}
