/*
 * Command callback for one explore-feed request. It forwards each result unchanged to
 * ExploreDataLoadTask on the UI thread, and its groupId tells that task whether moments replace
 * (0) or extend the current list.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ExploreDataResultListener implements CommandCallback
{
    final ExploreActivity owner;
    final Integer groupId;

    ExploreDataResultListener(final ExploreActivity owner, final Integer groupId) {
        this.owner = owner;
        this.groupId = groupId;
    }

    @Override
    public final void onCommandResult(final CommandResult result) {
        TalentApplication.runOnUiThread(new ExploreDataLoadTask(this, result));
    }
}
