/*
 * UI-thread task that follows the listener chain back to the profile screen and tells its groups
 * adapter to redraw from its current data.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class AdapterRefreshTask implements TaskHandler {

    final AdapterRefreshListener parent;

    AdapterRefreshTask(final AdapterRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        parent.host.parent.profile.groupsAdapter.notifyDataSetChanged();
    }
}
