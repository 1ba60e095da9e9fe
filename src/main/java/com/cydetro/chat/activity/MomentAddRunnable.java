/*
 * Inserts a newly added moment at the top of the profile's moment map and refreshes the adapter,
 * switching from the empty view to the list.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.bradavia.download.Event;

final class MomentAddRunnable implements TaskHandler
{
    final MomentAddCallback owner;
    final Event result;

    MomentAddRunnable(MomentAddCallback c, Event e)
    {
        owner = c;
        result = e;
    }

    @Override
    public final void handle()
    {
        StickerList list = (StickerList)result.getParam("moment_add_param_moment");
        // Skipped when the moment map has not been created or the event carries no list. A list
        // without a header moment is skipped too, since the header's id is the insertion key.
        if(owner.activity.momentsById != null && list != null)
        {
            Moment moment = list.header;
            if(moment != null)
            {
                owner.activity.momentEmptyView.setVisibility(View.GONE);
                owner.activity.momentRecyclerView.setVisibility(View.VISIBLE);
                owner.activity.momentsById.insert(0, moment.getId(), list);
                owner.activity.momentAdapter.notifyDataSetChanged();
            }
        }
    }
}
