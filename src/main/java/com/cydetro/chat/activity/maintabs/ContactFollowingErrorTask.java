/*
 * Runs on the UI thread after a failed following fetch; it only stops the refresh spinner and
 * leaves the list data as it was.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class ContactFollowingErrorTask implements TaskHandler {
	final ContactFollowingCommandCallback owner;

    ContactFollowingErrorTask(ContactFollowingCommandCallback command)
    {
        owner = command;
    }

    @Override
    public final void handle()
    {
        owner.activity.refreshLayout.setRefreshing(false);
    }
}
