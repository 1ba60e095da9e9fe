/*
 * Receives the result of the asynchronous getFollowing command that
 * ContactFollowingRefreshListener sends. A success or failure code clears the activity's
 * isSearching flag so a later pull can send again, then hands the UI work to a task run on the UI
 * thread: a data-load task on success, an error task on failure.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class ContactFollowingCommandCallback implements CommandCallback { 
    final ContactFollowingActivity activity;

    ContactFollowingCommandCallback(ContactFollowingActivity activity2)
    {
        activity = activity2;
    }

    @Override
    public final void onCommandResult(final CommandResult commandResult)
    {
        switch (commandResult.getCode())
        {
        case CommandResultType.SUCCESS:
            activity.isSearching = false;
            TalentApplication.runOnUiThread(new ContactFollowingDataLoadTask(this, commandResult));
            break;

        case CommandResultType.FAILURE:
            activity.isSearching = false;
            TalentApplication.runOnUiThread(new ContactFollowingErrorTask(this));
            break;
        }
    }
}
