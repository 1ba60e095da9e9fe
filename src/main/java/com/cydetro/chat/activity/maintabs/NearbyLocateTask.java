package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.cydetro.chat.util.LocationHelper;

/**
 * Runs on a thread of its own: waits for the locate just started (getLocation also sends the fix to
 * the server while an update is asked for), then tells the nearby pages on the main thread.
 */
final class NearbyLocateTask implements Runnable, TaskHandler {

    @Override
    public final void run() {
        if (LocationHelper.getInstance().getLocation(true) != null) {
            TalentApplication.post(this);
        }
    }

    @Override
    public final void handle() {
        // NearByActivity reloads the page on show with the position now held.
        EventBus.getInstance().post(new Event("nearby_refresh"));
    }
}
