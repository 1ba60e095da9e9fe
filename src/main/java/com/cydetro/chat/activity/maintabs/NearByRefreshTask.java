/*
 * Task that reloads the moment fragment's moments each time it runs, whatever page the pager
 * currently shows.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class NearByRefreshTask implements TaskHandler {

    final NearByActivity activity;

    NearByRefreshTask(NearByActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle() {
        activity.momentFragment.reloadMoments();
    }
}
