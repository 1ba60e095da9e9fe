/*
 * Dialog button handler that starts leaving a contact group. It shows the loading overlay, sends
 * leaveContactGroup to IContactGroupModule asynchronously, and leaves the outcome to
 * GroupAdminLeaveCommandCallback.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

/**
 * Launches the command to leave contact group
 */

final class GroupAdminLeaveDialogListener implements DialogInterface.OnClickListener {
    final GroupAdminSettingsActivity activity;

    GroupAdminLeaveDialogListener(GroupAdminSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The success and failure tasks both hide this overlay; only a result mapped to neither
        // leaves it visible.
        AppUtils.showLoading(activity, activity.rootLayout);
        // The group id is read from the activity at click time, not when the listener was built.
        Command leaveCommand = new Command("IContactGroupModule", "leaveContactGroup", new Object[]{activity.groupId});
        leaveCommand.addCallback(new GroupAdminLeaveCommandCallback(this));
        CommandCenter.getInstance().executeAsync(leaveCommand);
    }
}
