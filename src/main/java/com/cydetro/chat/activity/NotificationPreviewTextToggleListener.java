package com.cydetro.chat.activity;

import android.view.View;

final class NotificationPreviewTextToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationPreviewTextToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then runs access$2800 and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.previewTextEnabled = !activity.previewTextEnabled;
        NotificationActivity.access$2800(activity);
        activity.previewTextSwitch.toggle();
    }
}
