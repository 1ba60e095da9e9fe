/*
 * Switch-change callback for the new follower switch; onSwitchChanged is empty, and
 * NotificationNewFollowerToggleListener flips newFollowerEnabled and marks settingChanged instead.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.SwitchChangeListener;

final class NotificationNewFollowerSwitchCallback implements SwitchChangeListener {
    final NotificationActivity activity;

    NotificationNewFollowerSwitchCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwitchChanged() {
    }
}
