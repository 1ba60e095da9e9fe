package com.cydetro.chat.activity;

import android.view.View;

final class NotificationCommentToggleListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationCommentToggleListener(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the flag first, then runs access$2800 and toggles the switch to match.
     */
    @Override
    public final void onClick(View v) {
        activity.commentEnabled = !activity.commentEnabled;
        NotificationActivity.access$2800(activity);
        activity.commentSwitch.toggle();
    }
}
