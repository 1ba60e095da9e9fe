/*
 * Dialog click handler for GroupUserSettingsActivity whose onClick takes no action, so the click
 * has no effect beyond what the dialog does itself.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

/**
 * Dialog button that does nothing
 */

final class GroupUserCancelDialogListener implements DialogInterface.OnClickListener {
    final GroupUserSettingsActivity activity;

    GroupUserCancelDialogListener(GroupUserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
