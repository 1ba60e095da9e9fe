/*
 * Loads a command's StickerList value into the moment screen. It stores the value as momentHolder
 * and, if present, gives the adapter a one-entry map keyed by the list header's id.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.model.StickerList;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class MomentDataResultHandler
    implements TaskHandler
{

    final MomentCommandCallback parent;
    final CommandResult result;

    MomentDataResultHandler(MomentCommandCallback momentcommandcallback, CommandResult commandresult)
    {
        parent = momentcommandcallback;
        result = commandresult;
    }

    @Override
    public void handle()
    {
        // momentHolder is overwritten even when the value is null; in that case the adapter keeps
        // its previous moments.
        parent.activity.momentHolder = (StickerList)result.getValue();
        if (parent.activity.momentHolder != null)
        {
            ParamMap parammap = new ParamMap();
            parammap.put(parent.activity.momentHolder.header.getId(), parent.activity.momentHolder);
            // The new moments are set and the playing item reset before notifyDataSetChanged
            // redraws the list.
            parent.activity.momentAdapter.setMoments(parammap);
            parent.activity.momentAdapter.resetPlayingItem(false);
            parent.activity.momentAdapter.notifyDataSetChanged();
        }
    }
}
