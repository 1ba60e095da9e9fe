/*
 * UI-thread task that removes a deleted moment from the fragment's map, taking its key from the
 * event extra named moment_delete_id.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;
import com.bradavia.download.Event;

final class MomentDeleteHandler implements TaskHandler {
    final MomentDeleteSubscriber owner;
    final Event event;

    MomentDeleteHandler(MomentDeleteSubscriber holder, Event evt) {
        this.owner = holder;
        this.event = evt;
    }

    @Override
    public final void handle() {
        String objectId = (String) this.event.getExtra("moment_delete_id");
        // The removal and redraw happen only when the key is present in the map; an id this list
        // never loaded leaves the list untouched.
        if (this.owner.fragment.momentMap.containsKey(objectId)) {
            this.owner.fragment.momentMap.remove(objectId);
            this.owner.fragment.adapter.resetPlayingItem(false);
            this.owner.fragment.adapter.notifyDataSetChanged();
        }
    }
}
