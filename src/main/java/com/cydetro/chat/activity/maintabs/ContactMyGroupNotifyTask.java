/*
 * UI-thread task that asks the activity's current group adapter to redraw, without rebuilding
 * groupMap or the adapter.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class ContactMyGroupNotifyTask implements TaskHandler
{
    final ContactMyGroupResultListener owner;

    ContactMyGroupNotifyTask(final ContactMyGroupResultListener owner) {
        this.owner = owner;
    }
    @Override
    public final void handle() {
        this.owner.owner.groupAdapter.notifyDataSetChanged();
    }
}
