/*
 * Posted to the UI thread by NearbyFeedsResultHandler on a SUCCESS result, before the handler
 * applies the new user ids, and stops the refresh spinner.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class HideRefreshOnLoad implements TaskHandler {
    final NearbyFeedsResultHandler handler;

    HideRefreshOnLoad(NearbyFeedsResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void handle() {
        this.handler.activity.refreshLayout.setRefreshing(false);
    }
}
