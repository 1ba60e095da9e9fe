/*
 * Ends a failed nearby-moments request: stops both the refresh and load-more indicators, marks
 * that no more pages exist, hides the footer, redraws the list and shows a toast.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class NearbyMomentsFailureHandler implements TaskHandler {

    final NearbyMomentsCallback callback;

    NearbyMomentsFailureHandler(NearbyMomentsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handle() {
        callback.fragment.refreshLayout.setRefreshing(false);
        callback.fragment.refreshLayout.setLoading(false);
        // With hasMore false, the next load-more trigger only hides the footer until a successful
        // page sets it again.
        callback.fragment.hasMore = false;
        callback.fragment.loadLayout.setVisibility(View.GONE);
        callback.fragment.adapter.resetPlayingItem(false);
        callback.fragment.adapter.notifyDataSetChanged();
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_1)));
    }
}
