/*
 * Removes a deleted moment from the fragment's moment cache and redraws the list;
 * MomentDeleteListener posts it as a task.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.bradavia.download.Event;

final class MomentDeleteEventHandler implements TaskHandler {
    final MomentDeleteListener parent;
    final Event result;

    MomentDeleteEventHandler(MomentDeleteListener parent, Event result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void handle() {
        final String momentId = (String) this.result.getParam("moment_delete_id");
        // Unknown ids, including repeated delete events for the same moment, change nothing and
        // skip the redraw.
        if (this.parent.mainTabs.momentCache.containsKey(momentId)) {
            this.parent.mainTabs.momentCache.remove(momentId);
            this.parent.mainTabs.adapter.resetPlayingItem(false);
            this.parent.mainTabs.adapter.notifyDataSetChanged();
        }
    }
}
