package com.cydetro.chat.activity;

import android.view.View;

final class NotificationNewFollowerToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationNewFollowerToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then marks settingChanged and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.newFollowerEnabled = !activity.newFollowerEnabled;
        activity.settingChanged = true;
        activity.newFollowerSwitch.toggle();
    }
}
