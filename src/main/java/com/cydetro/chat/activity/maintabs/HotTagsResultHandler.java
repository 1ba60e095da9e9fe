/*
 * Applies a successful hot-tag result on the main thread. It reads the "tags" list from the
 * returned ParamMap, then either shows the no-result panel for an empty list or switches to the
 * result panel with the new list.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

import java.util.List;

final class HotTagsResultHandler implements TaskHandler {
    final TagsCommandCallback parent;
    final CommandResult commandResult;

    HotTagsResultHandler(TagsCommandCallback c, CommandResult commandresult) {
        parent = c;
        commandResult = commandresult;
    }

    @Override
    public final void handle() {
        ParamMap parammap = (ParamMap)commandResult.getValue();
        // A map without a "tags" key leaves every panel as it is.
        if (parammap.containsKey("tags")) {
            List list = (List)parammap.get("tags");
            if (list.size() == 0) {
                parent.outer.showNoResult();
                return;
            } else {
                parent.outer.noResultLayout.setVisibility(View.GONE);
                parent.outer.associateLayout.setVisibility(View.GONE);
                parent.outer.historyLayout.setVisibility(View.GONE);
                parent.outer.resultLayout.setVisibility(View.VISIBLE);
                // Set before the adapter change so the next global layout of the result list
                // schedules an image preload for the new rows.
                parent.outer.autoScrollPending = true;
                parent.outer.resultAdapter.setResults(list);
                parent.outer.resultAdapter.notifyDataSetChanged();
                return;
            }
        } else {
            return;
        }
    }
}
