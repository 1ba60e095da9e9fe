/*
 * Dialog button handler that starts dismissing the owner's contact group. It shows the loader and
 * sends dismissContactGroup to IContactGroupModule asynchronously, with
 * GroupOwnerDismissCommandCallback handling the outcome.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

/**
 * Launches the command to dismiss the group
 */

final class GroupOwnerDismissDialogListener implements DialogInterface.OnClickListener {
    final GroupOwnerSettingsActivity activity;

    GroupOwnerDismissDialogListener(GroupOwnerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.showLoading(activity, activity.rootLayout);
        // The id is read from the activity's contactGroupId when the button is clicked.
        Command dismissCommand = new Command("IContactGroupModule", "dismissContactGroup", new Object[]{activity.contactGroupId});
        dismissCommand.addCallback(new GroupOwnerDismissCommandCallback(this));
        CommandCenter.getInstance().executeAsync(dismissCommand);
    }
}
