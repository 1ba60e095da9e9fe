/*
 * Switch-change callback for the message alert switch; onSwitchChanged is empty, and
 * NotificationMessageAlertToggleListener flips messageAlertEnabled and marks settingChanged
 * instead.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.SwitchChangeListener;

final class NotificationMessageAlertSwitchCallback implements SwitchChangeListener {
    final NotificationActivity activity;

    NotificationMessageAlertSwitchCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwitchChanged() {
    }
}
