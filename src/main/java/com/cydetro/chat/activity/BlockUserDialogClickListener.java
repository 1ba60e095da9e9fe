/*
 * Handles the confirm click of a block-user dialog on NearbyPeopleProfileActivity. It shows the
 * loading overlay on rootLayout and sends an asynchronous block command for the activity's userId.
 * The result goes to BlockUserResultListener, whose posted tasks later hide the overlay or report
 * the failure.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class BlockUserDialogClickListener implements DialogInterface.OnClickListener {
    final NearbyPeopleProfileActivity activity;

    BlockUserDialogClickListener(NearbyPeopleProfileActivity nearbyPeopleProfileActivity) {
        this.activity = nearbyPeopleProfileActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppUtils.showLoading(this.activity, this.activity.rootLayout);
        if (this.activity.contact != null) {
            FlurryEvents.logBlockUser(this.activity.contact);
        } else {
            // With no contact loaded yet, the block is not logged here; ProfileLoadResultListener
            // logs it once a contact arrives and then clears the flag.
            this.activity.pendingDelete = true;
        }
        Command command = new Command("IContactModule", "block", this.activity.userId);
        command.addCallback(new BlockUserResultListener(this));
        CommandCenter.getInstance().executeAsync(command);
    }
}
