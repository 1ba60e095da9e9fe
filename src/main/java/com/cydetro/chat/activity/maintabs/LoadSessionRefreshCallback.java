/*
 * Task posted by LoadSessionResultListener once a row's profile data is copied in; it redraws the
 * session adapter.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class LoadSessionRefreshCallback implements TaskHandler {
    final LoadSessionResultListener parent;

    LoadSessionRefreshCallback(LoadSessionResultListener loadSessionResultListener) {
        this.parent = loadSessionResultListener;
    }

    @Override
    public final void handle() {
        parent.activity.sessionAdapter.notifyDataSetChanged();
    }
}
