/*
 * UI-thread task that stops the pull-to-refresh spinner of ContactMyGroupActivity, reached through
 * the load listener's owner, and leaves the group list as it is.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class ContactMyGroupHideLoadingTask implements TaskHandler
{
    final ContactMyGroupLoadListener owner;

    ContactMyGroupHideLoadingTask(final ContactMyGroupLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void handle() {
        this.owner.owner.refreshLayout.setRefreshing(false);
    }
}
