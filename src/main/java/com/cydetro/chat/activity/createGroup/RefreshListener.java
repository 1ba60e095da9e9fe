package com.cydetro.chat.activity.createGroup;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    RefreshListener(CreateGroupLocationFragment createGroupLocationFragment) {
        this.host = createGroupLocationFragment;
    }

    final CreateGroupLocationFragment host;

    /**
     * The single callback onRefresh() reloads the host fragment by calling refreshData.
     */
    @Override
    public final void onRefresh() {
        this.host.refresh();
    }
}
