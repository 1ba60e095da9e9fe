package com.cydetro.chat.activity;

import com.cydetro.chat.view.SwitchChangeListener;

final class NotificationCallbackToggleListener implements SwitchChangeListener {
    final NotificationActivity activity;

    NotificationCallbackToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Hands the current notificationEnabled value to setToggleClickable; both branches pass the flag
     * unchanged.
     */
    @Override
    public final void onSwitchChanged() {
        if (activity.notificationEnabled == true) {
            activity.setToggleClickable(true);
        } else {
            activity.setToggleClickable(false);
        }
    }
}
