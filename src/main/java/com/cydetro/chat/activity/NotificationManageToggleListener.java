package com.cydetro.chat.activity;

import android.view.View;

final class NotificationManageToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationManageToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then runs access$2800 and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.notificationEnabled = !activity.notificationEnabled;
        NotificationActivity.access$2800(activity);
        activity.manageSwitch.toggle();
    }
}
