/*
 * Dialog click handler that runs the markNormalChatSessionAsRead command synchronously through
 * dispatch, passing a MarkSessionReadIterator that adds each session handed to it with mode 3. On
 * FAILURE it logs the error under the activity's tag; otherwise it posts
 * MarkSessionReadRefreshCallback.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.DialogInterface;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class MarkSessionReadClickListener implements DialogInterface.OnClickListener {
    final SessionListActivity activity;

    MarkSessionReadClickListener(SessionListActivity sessionListActivity) {
        this.activity = sessionListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Command command = new Command("ISessionModule", "markNormalChatSessionAsRead", new MarkSessionReadIterator(this));
        CommandResult dispatch = CommandCenter.getInstance().dispatch(command);
        // Only FAILURE counts as an error, so every other code, not just SUCCESS, leads to the
        // refresh.
        if (dispatch.getCode() == CommandResultType.FAILURE) {
        	chat.log.Logger.error(SessionListActivity.TAG, dispatch.getError().toString());
        } else {
            TalentApplication.post(new MarkSessionReadRefreshCallback(this));
        }
    }
}
