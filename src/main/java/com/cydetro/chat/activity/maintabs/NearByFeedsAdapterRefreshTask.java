/*
 * Task that tells NearByFeedsActivity's nearByAdapter its data changed, so the list redraws from
 * whatever the adapter now holds.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class NearByFeedsAdapterRefreshTask implements TaskHandler
{
    final NearByFeedsActivity activity;

    NearByFeedsAdapterRefreshTask(NearByFeedsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handle()
    {
        activity.nearByAdapter.notifyDataSetChanged();
    }
}
