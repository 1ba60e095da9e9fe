/*
 * Switch-change callback for the vibrate switch; onSwitchChanged is empty, and
 * NotificationVibrateToggleListener flips vibrateEnabled and marks settingChanged instead.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.SwitchChangeListener;

final class NotificationVibrateSwitchCallback implements SwitchChangeListener {
    final NotificationActivity activity;

    NotificationVibrateSwitchCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwitchChanged() {
    }
}
