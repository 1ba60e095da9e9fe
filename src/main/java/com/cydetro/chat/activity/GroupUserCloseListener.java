/*
 * Top bar action that closes GroupUserSettingsActivity with finish and sets no result.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

/**
 * Top navigation bar close button
 */

final class GroupUserCloseListener implements TopBarCallback {
    final GroupUserSettingsActivity activity;

    GroupUserCloseListener(GroupUserSettingsActivity a) {
        this.activity = a;
    }

    @Override
    public final void onAction() {
        activity.finish();
    }
}
