/*
 * Receives bus events and, when one carries a "likenotice" FileInfo, passes it to
 * LikeSessionListActivity.addLikeSession and then queues a LikeNoticeRefreshNotifier on the UI
 * thread. Events without that value change nothing.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.model.FileInfo;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

/**
 * A new like notice ("likenotice" "add") goes to the top of the list.
 */
final class LikeNoticeEventHandler extends EventListener {
    final LikeSessionListActivity activity;

    LikeNoticeEventHandler(LikeSessionListActivity activity, EventBus eventBus) {
        super(eventBus);
        this.activity = activity;
    }

    @Override
    public final void onEvent(Event event) {
        FileInfo notice = (FileInfo) event.get("likenotice");
        if (notice != null) {
            LikeSessionListActivity.addLikeSession(activity, notice, 1);
            // This is queued only after the add, so the redraw finds the new row already in the
            // list.
            TalentApplication.runOnUiThread(new LikeNoticeRefreshNotifier(activity));
        }
    }
}
