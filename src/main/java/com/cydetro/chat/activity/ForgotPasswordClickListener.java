/*
 * Dialog button handler that starts a password reset for the account it holds. It shows the
 * loading overlay and sends an asynchronous forgotPassword command to IUserModule.
 * ForgotPasswordCommandCallback later turns the result into a success or error task.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

// Dialog click listener - shows loader and executes forgotPassword command
final class ForgotPasswordClickListener implements DialogInterface.OnClickListener {
    final ForgotPasswordActivity activity;
    final String account;

    ForgotPasswordClickListener(ForgotPasswordActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The overlay goes up before the command is issued, so one of the result tasks must hide
        // it again.
        AppUtils.showLoading(activity, activity.rootLayout);
        Command cmd = new Command("IUserModule", "forgotPassword", account);
        // The callback keeps this listener, so the result tasks can reach the activity through it.
        cmd.addCallback(new ForgotPasswordCommandCallback(this));
        CommandCenter.getInstance().executeAsync(cmd);
    }
}
