/*
 * Runs the logout when the settings dialog is confirmed. It shows loading, reads the login cookie
 * and logs out the chat sessions. It then sends an asynchronous logout command to IUserModule with
 * that cookie and posts a LogoutHandler to finish the screen-side cleanup.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

import chat.application.TalentApplication;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    LogoutDialogClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.showLoading(this.activity, this.activity.rootLayout);
        final RuntimeStorage session = RuntimeStorage.getInstance();
        // The cookie is read first and is the only argument of the logout command below.
        String loginToken = session.getCookie();
        ChatSessionManager.getInstance();
        ChatSessionManager.logout();
        Command command = new Command("IUserModule",
                "logout", loginToken);
        CommandCenter.getInstance().executeAsync(command);

        // LogoutHandler is posted at once and does not wait for the logout command's result.
        TalentApplication.post(new LogoutHandler(this, session));
    }
}
