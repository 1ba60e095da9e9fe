/*
 * Runs on the UI thread after AdapterRefreshResultHandler sees a SUCCESS result, and tells the
 * activity's nearby adapter that its data changed.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class AdapterRefreshTask implements TaskHandler {
    final AdapterRefreshResultHandler handler;

    AdapterRefreshTask(AdapterRefreshResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void handle() {
        this.handler.activity.nearByAdapter.notifyDataSetChanged();
    }
}
