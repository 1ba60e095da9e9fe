/*
 * Receives the result of the asynchronous removal and hands it to the UI thread: success posts
 * RemoveMemberSuccessTask and failure posts RemoveMemberFailTask. Any other result type maps to 0
 * in ResultTypeSwitchMap, so neither task runs.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class RemoveMemberResultCallback implements CommandCallback {

    final RemoveMemberOptionListener listener;

    RemoveMemberResultCallback(RemoveMemberOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (ResultTypeSwitchMap.RESULT_TYPES[result.getType() - 1]) {
            case 1:
                TalentApplication.runOnUiThread(new RemoveMemberSuccessTask(this));
                return;
            case 2:
                TalentApplication.runOnUiThread(new RemoveMemberFailTask(this));
                return;
            default:
                return;
        }
    }
}
