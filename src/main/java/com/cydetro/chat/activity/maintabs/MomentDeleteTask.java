/*
 * Main-thread task that removes one moment from the activity's momentMap, using the string stored
 * in the event under "moment_delete_id" as the key.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;
import com.bradavia.download.Event;

final class MomentDeleteTask implements TaskHandler {
    final MomentDeleteRequestHandler owner;
    final Event params;

    MomentDeleteTask(MomentDeleteRequestHandler owner, Event params) {
        this.owner = owner;
        this.params = params;
    }

    @Override public final void handle() {
        final String momentId = (String) this.params.get("moment_delete_id");
        // An id that is not in the map leaves everything untouched. On a match, the playing item
        // is reset before the adapter is notified.
        if (this.owner.hotMomentsActivity.momentMap.containsKey(momentId)) {
            this.owner.hotMomentsActivity.momentMap.remove(momentId);
            this.owner.hotMomentsActivity.momentAdapter.resetPlayingItem(false);
            this.owner.hotMomentsActivity.momentAdapter.notifyDataSetChanged();
        }
    }
}
