/*
 * Dialog button handler that dispatches the ISessionModule "markSayHiChatSessionAsRead" command
 * through CommandCenter, with a MarkReadIterator as its argument, and checks the returned result
 * at once. On failure it logs the error under HiSessionListActivity.TAG. Otherwise it posts
 * MarkReadRefreshTask so the session list redraws on the main thread.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.DialogInterface;

import chat.application.TalentApplication;
import chat.log.Logger;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class MarkReadClickListener implements DialogInterface.OnClickListener {
    final HiSessionListActivity activity;

    MarkReadClickListener(HiSessionListActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        final Command command = new Command("ISessionModule", "markSayHiChatSessionAsRead", new MarkReadIterator(this));
        final CommandResult commandResult = CommandCenter.getInstance().dispatch(command);
        if (commandResult.getCode() == CommandResultType.FAILURE) {
            Logger.error(HiSessionListActivity.TAG, "Query chatSession failed," + commandResult.getError());
        } else {
            TalentApplication.postToMainThread(new MarkReadRefreshTask(this));
        }
    }
}
