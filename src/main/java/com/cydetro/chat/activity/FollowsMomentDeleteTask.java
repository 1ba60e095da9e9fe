/*
 * Task that drops one deleted moment from the follows list and redraws it.
 * FollowsMomentEventHandler builds it from a bus event and hands it to
 * TalentApplication.runOnUiThread.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.bradavia.download.Event;

// Posted to main thread to remove moment from adapter when deleted
final class FollowsMomentDeleteTask implements TaskHandler {
    final FollowsMomentEventHandler handler;
    final Event event;

    FollowsMomentDeleteTask(FollowsMomentEventHandler handler, Event event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public final void handle() {
        // The id is read from the event under the key moment_delete_id.
        String momentId = (String) event.get("moment_delete_id");
        // An id the activity does not hold changes nothing: no removal, no playback reset and no
        // redraw. So a delete for a moment that was never loaded costs nothing.
        if (handler.activity.commandHelper.containsKey(momentId)) {
            handler.activity.commandHelper.remove(momentId);
            handler.activity.adapter.resetPlayingItem(false);
            handler.activity.adapter.notifyDataSetChanged();
        }
    }
}
