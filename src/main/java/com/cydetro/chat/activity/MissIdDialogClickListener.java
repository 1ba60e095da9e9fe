package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

/**
 * Sends the confirmed id to the user module.
 */
class MissIdDialogClickListener implements DialogInterface.OnClickListener {

    final MissIdConfirmListener parent;

    MissIdDialogClickListener(MissIdConfirmListener parent) {
        this.parent = parent;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g. {@link DialogInterface#BUTTON1}) or the position
     *               of the item clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Loading stays visible until the result task hides it, on both success and error.
        AppUtils.showLoading(parent.activity, parent.activity.rootLayout);
        // Sends the id stored at confirm time, not the current edit text.
        Command command = new Command("IUserModule",
                "updateMissId", parent.activity.missId);
        MissIdUpdateResultListener listener = new MissIdUpdateResultListener(this);
        command.addCallback(listener);
        CommandCenter.getInstance().executeAsync(command);
    }
}
