package com.cydetro.chat.activity;

import com.cydetro.chat.view.SwitchChangeListener;

final class NotificationCallbackToggleListener implements SwitchChangeListener {
    final NotificationActivity activity;

    NotificationCallbackToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Hands the current notificationEnabled value to access$2000; both branches pass the flag
     * unchanged.
     */
    @Override
    public final void onSwitchChanged() {
        if (activity.notificationEnabled == true) {
            NotificationActivity.access$2000(activity, true);
        } else {
            NotificationActivity.access$2000(activity, false);
        }
    }
}
