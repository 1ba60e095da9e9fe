package com.cydetro.chat.activity.createGroup;

import android.support.v4.widget.bn;

final class RefreshListener implements bn {
    RefreshListener(CreateGroupLocationFragment createGroupLocationFragment) {
        this.host = createGroupLocationFragment;
    }

    final CreateGroupLocationFragment host;

    /**
     * The single callback a() reloads the host fragment by calling refreshData.
     */
    @Override
    public final void a() {
        this.host.refresh();
    }
}
