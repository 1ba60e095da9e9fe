/*
 * Dialog click handler for GroupAdminSettingsActivity whose onClick takes no action, so any effect
 * of the click comes from the dialog itself.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

final class GroupAdminCancelDialogListener implements DialogInterface.OnClickListener {
    final GroupAdminSettingsActivity activity;

    GroupAdminCancelDialogListener(GroupAdminSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
