/*
 * Ends a refresh of CreateGroupLocationFragment. It clears both the refreshing and loading states
 * of its refresh layout and redraws the adapter's list.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class ListRefresher implements TaskHandler {
    
    final CreateGroupLocationFragment owner;
    
    ListRefresher(CreateGroupLocationFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void handle() {
        this.owner.refreshLayout.setRefreshing(false);
        this.owner.refreshLayout.setLoading(false);
        this.owner.adapter.notifyDataSetChanged();
    }
}
