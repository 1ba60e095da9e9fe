package com.cydetro.chat.activity;

import chat.log.TaskHandler;

/**
 * UI-thread task that resets the adapter's playing item and redraws the whole moments list from
 * its current data.
 */
final class RefreshMomentsAdapterTask
  implements TaskHandler
{
    final FollowsMomentActivity owner;

    RefreshMomentsAdapterTask(FollowsMomentActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle()
    {
        this.owner.adapter.resetPlayingItem(false);
        this.owner.adapter.notifyDataSetChanged();
    }
}
