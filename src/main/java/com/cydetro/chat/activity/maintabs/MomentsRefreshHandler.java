/*
 * Resets the adapter's playing item, passing false, and then redraws the moment list by reporting
 * the adapter's data as changed.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class MomentsRefreshHandler implements TaskHandler {
    final TagMomentFragment mainTabs;

    MomentsRefreshHandler(TagMomentFragment mainTabs) {
        this.mainTabs = mainTabs;
    }

    @Override
    public void handle() {
        this.mainTabs.adapter.resetPlayingItem(false);
        this.mainTabs.adapter.notifyDataSetChanged();
    }
}
