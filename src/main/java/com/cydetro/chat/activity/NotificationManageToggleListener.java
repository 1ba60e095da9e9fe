package com.cydetro.chat.activity;

import android.view.View;

final class NotificationManageToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationManageToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then marks settingChanged and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.notificationEnabled = !activity.notificationEnabled;
        activity.settingChanged = true;
        activity.manageSwitch.toggle();
    }
}
