/*
 * UI-thread task queued by TagHotMomentsFragment.notifyAdapterChanged. It resets the adapter's
 * playing item with false, then notifyDataSetChanged redraws the list.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class AdapterRefreshHandler implements TaskHandler {
    final TagHotMomentsFragment fragment;

    AdapterRefreshHandler(TagHotMomentsFragment holder) {
        this.fragment = holder;
    }

    @Override
    public final void handle() {
        fragment.adapter.resetPlayingItem(false);
        fragment.adapter.notifyDataSetChanged();
    }
}
