/*
 * Click handler for the notification sound row: it switches soundType between "default" and the
 * empty string, marks the settings changed and flips soundSwitch to match.
 */
package com.cydetro.chat.activity;

import android.view.View;

final class NotificationDefaultToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationDefaultToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A null soundType stays null, but settingChanged is still set and the switch still
        // toggles.
        if (activity.soundType != null) {
            if (activity.soundType.equals("default")) {
                activity.soundType = "";
            } else {
                activity.soundType = "default";
            }
        }
        activity.settingChanged = true;
        activity.soundSwitch.toggle();
    }
}
