package com.cydetro.chat.activity;

import android.view.View;

final class NotificationMessageAlertToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationMessageAlertToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then marks settingChanged and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.messageAlertEnabled = !activity.messageAlertEnabled;
        activity.settingChanged = true;
        activity.messageAlertSwitch.toggle();
    }
}
