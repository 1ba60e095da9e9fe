/*
 * Top bar action that finishes GroupAdminSettingsActivity without setting a result.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class GroupAdminCloseListener implements TopBarCallback {
    final GroupAdminSettingsActivity activity;

    GroupAdminCloseListener(GroupAdminSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.finish();
    }
}
