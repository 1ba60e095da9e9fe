/*
 * Merges a successful nearby-moments page into the fragment: offset 0 replaces the list, later
 * pages append, and then the adapter, indicators, hasMore flag and footer are updated. It finally
 * sets pendingScroll so the next list layout loads images for the visible rows.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class NearbyMomentsSuccessHandler implements TaskHandler {

    final CommandResult result;
    final NearbyMomentsCallback callback;

    NearbyMomentsSuccessHandler(NearbyMomentsCallback callback, CommandResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void handle() {
        final ParamMap paramMap = (ParamMap) result.getValue();
        callback.fragment.fetchedMoments = (ParamMap) paramMap.get("UIMomentObjects");
        // memberCount is unboxed, so the response must contain it.
        final int memberCount = (Integer) paramMap.get("memberCount");
        if (callback.offset == 0) {
            callback.fragment.moments = callback.fragment.fetchedMoments;
        } else if (callback.fragment.fetchedMoments != null) {
            callback.fragment.moments.appendAll(callback.fragment.fetchedMoments);
        }
        callback.fragment.adapter.setMoments(callback.fragment.moments);
        callback.fragment.refreshLayout.setRefreshing(false);
        callback.fragment.refreshLayout.setLoading(false);
        callback.fragment.adapter.resetPlayingItem(false);
        callback.fragment.adapter.notifyDataSetChanged();
        callback.fragment.hasMore = true;
        // A short page means the end was reached: with pageSize 10, a count of 7 clears hasMore
        // and hides the footer, while 10 keeps it and shows the footer.
        if (memberCount < callback.pageSize) {
            callback.fragment.hasMore = false;
            callback.fragment.loadLayout.setVisibility(View.GONE);
        } else {
            callback.fragment.loadLayout.setVisibility(View.VISIBLE);
        }
        if (!callback.fragment.pendingScroll) {
            callback.fragment.pendingScroll = true;
        }
    }
}
