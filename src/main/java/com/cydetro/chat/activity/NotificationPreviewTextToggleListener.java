package com.cydetro.chat.activity;

import android.view.View;

final class NotificationPreviewTextToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationPreviewTextToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then marks settingChanged and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.previewTextEnabled = !activity.previewTextEnabled;
        activity.settingChanged = true;
        activity.previewTextSwitch.toggle();
    }
}
