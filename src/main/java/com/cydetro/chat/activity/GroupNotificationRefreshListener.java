/*
 * Top bar action that makes GroupNotificationActivity submit its settings by calling
 * submitSettings.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class GroupNotificationRefreshListener implements TopBarCallback {
    final GroupNotificationActivity activity;

    GroupNotificationRefreshListener(GroupNotificationActivity a) {
        this.activity = a;
    }

    @Override
    public final void onAction() {
        activity.submitSettings();
    }
}
