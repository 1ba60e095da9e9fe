package com.cydetro.chat.activity;

import android.view.View;

final class NotificationNewVisitorToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationNewVisitorToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then runs access$2800 and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.newVisitorEnabled = !activity.newVisitorEnabled;
        NotificationActivity.access$2800(activity);
        activity.newVisitorSwitch.toggle();
    }
}
