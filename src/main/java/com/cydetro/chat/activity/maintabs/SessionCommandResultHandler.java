/*
 * Completion callback for a command whose first argument is a new name for one session. On success
 * it sets that name on the sessionMap entry for sessionId and posts SessionUpdateRefreshTask so
 * the list redraws on the main thread. Other results are ignored.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;
import com.cydetro.chat.entity.UserProfile;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class SessionCommandResultHandler implements CommandCallback {
    final HiSessionListActivity activity;
    final String sessionId;

    SessionCommandResultHandler(HiSessionListActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override public final void onCommandResult(CommandResult commandResult) {
        if (commandResult.getCode() == CommandResultType.SUCCESS) {
            final String topicName = (String) commandResult.getCommand().getArgs()[0];
            // sessionId must still be in sessionMap; if the entry is gone, get returns null and
            // setName throws.
            final UserProfile sessionItem = (UserProfile) activity.sessionMap.get(sessionId);
            sessionItem.setName(topicName);
            TalentApplication.postToMainThread(new SessionUpdateRefreshTask(this));
        }
    }
}
