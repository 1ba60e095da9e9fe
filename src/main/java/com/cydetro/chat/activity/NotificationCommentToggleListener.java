package com.cydetro.chat.activity;

import android.view.View;

final class NotificationCommentToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationCommentToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then marks settingChanged and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.commentEnabled = !activity.commentEnabled;
        activity.settingChanged = true;
        activity.commentSwitch.toggle();
    }
}
