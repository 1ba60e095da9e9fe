/*
 * Refreshes the nearby moments list after a resume by resetting the adapter's playing item with
 * false and redrawing every row.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class AdapterResumeHandler implements TaskHandler {

    final NearbyMomentFragment fragment;

    AdapterResumeHandler(NearbyMomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handle() {
        fragment.adapter.resetPlayingItem(false);
        fragment.adapter.notifyDataSetChanged();
    }
}
