/*
 * Failure path for a users request: drops the load-more footer by clearing hasMore in both
 * fragment and adapter, stops the refresh and loading indicators, and shows the public_tip_1
 * string as a toast. Users already in the map stay shown.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class UsersLoadFailedTask implements TaskHandler {
    final UsersCommandCallback callback;

    UsersLoadFailedTask(UsersCommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handle() {
        this.callback.fragment.hasMore = false;
        this.callback.fragment.adapter.notifyDataSetChanged();
        this.callback.fragment.adapter.setHasMore(false);
        this.callback.fragment.refreshLayout.setRefreshing(false);
        this.callback.fragment.refreshLayout.setLoading(false);
        Integer messageId = Integer.valueOf(R.string.public_tip_1);
        ToastInfo toastInfo = new ToastInfo(messageId);
        ToastManager toastManager = ToastManager.getInstance();
        toastManager.show(toastInfo);
    }
}
