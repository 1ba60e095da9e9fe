/*
 * Ends a failed followers load in the UI: stops both the pull-to-refresh and load-more indicators
 * and hides the load row. It runs as a task posted by ContactFollowersCommandCallback.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

import chat.log.TaskHandler;

final class ContactFollowersEmptyHandler implements TaskHandler {
    final ContactFollowersCommandCallback parent;

    ContactFollowersEmptyHandler(ContactFollowersCommandCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        this.parent.activity.refreshLayout.setRefreshing(false);
        this.parent.activity.refreshLayout.setLoadingMore(false);
        this.parent.activity.loadLayout.setVisibility(View.GONE);
    }
}
