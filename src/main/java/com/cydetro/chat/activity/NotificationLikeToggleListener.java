package com.cydetro.chat.activity;

import android.view.View;

final class NotificationLikeToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationLikeToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then marks settingChanged and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.likeEnabled = !activity.likeEnabled;
        activity.settingChanged = true;
        activity.likeSwitch.toggle();
    }
}
