/*
 * Top-bar action for the settings screen that only finishes SettingsActivity, with no logout or
 * other cleanup.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class SettingsCloseListener implements TopBarCallback {
    final SettingsActivity activity;

    SettingsCloseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        this.activity.finish();
    }
}
