/*
 * Switch-change callback for the preview text switch; onSwitchChanged is empty, and
 * NotificationPreviewTextToggleListener flips previewTextEnabled and marks settingChanged instead.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.SwitchChangeListener;

final class NotificationPreviewTextSwitchCallback implements SwitchChangeListener {
    final NotificationActivity activity;

    NotificationPreviewTextSwitchCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwitchChanged() {
    }
}
