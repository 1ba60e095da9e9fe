/*
 * Top bar action that closes GroupOwnerSettingsActivity after setting a result, so its caller can
 * tell the screen was left through this action.
 */
package com.cydetro.chat.activity;

import android.app.Activity;

import com.cydetro.chat.view.TopBarCallback;

final class GroupOwnerCloseListener implements TopBarCallback {
    final GroupOwnerSettingsActivity activity;

    GroupOwnerCloseListener(GroupOwnerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Activity.RESULT_OK is reported before the screen closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
