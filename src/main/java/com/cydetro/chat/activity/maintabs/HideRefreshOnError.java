/*
 * Posted to the UI thread by NearbyFeedsResultHandler on a FAILURE result, and only stops the
 * activity's pull-to-refresh spinner.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class HideRefreshOnError implements TaskHandler {
    final NearbyFeedsResultHandler handler;

    HideRefreshOnError(NearbyFeedsResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void handle() {
        this.handler.activity.refreshLayout.setRefreshing(false);
    }
}
