/*
 * Top bar back action for notification settings: it uploads the settings only when a toggle has
 * set settingChanged, then finishes the activity in either case.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class NotificationBackListener implements TopBarCallback {
    final NotificationActivity activity;

    NotificationBackListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        if (activity.settingChanged == true) {
            activity.uploadNotificationSettings();
        }
        activity.finish();
    }
}
