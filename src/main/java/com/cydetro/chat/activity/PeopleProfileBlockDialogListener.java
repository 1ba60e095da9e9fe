/*
 * Confirms blocking the viewed user. It shows loading over rootLayout, logs the block event and
 * sends an asynchronous "block" command to IContactModule with userId, and
 * PeopleProfileBlockResultListener receives the result.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class PeopleProfileBlockDialogListener implements DialogInterface.OnClickListener {
    final PeopleProfileActivity activity;

    PeopleProfileBlockDialogListener(PeopleProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppUtils.showLoading(this.activity, this.activity.rootLayout);
        if (this.activity.userInfo != null) {
            FlurryEvents.logBlockUser(this.activity.userInfo);
        } else {
            // Without a loaded userInfo the event can't be logged yet, so pendingBlock asks
            // PeopleProfileLoadTask to log it once the profile arrives.
            this.activity.pendingBlock = true;
        }
        Command command = new Command("IContactModule", "block", this.activity.userId);
        command.addCallback(new PeopleProfileBlockResultListener(this));
        CommandCenter.getInstance().executeAsync(command);
    }
}
