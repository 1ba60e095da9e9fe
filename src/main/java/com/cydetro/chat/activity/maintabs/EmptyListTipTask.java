/*
 * Runs on the UI thread when NearbyGroupsResultHandler gets a FAILURE result. It ends the
 * pull-to-refresh spinner and the loading state, hides the loading footer, redraws the groups
 * already held and shows a tip toast.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import chat.log.TaskHandler;

final class EmptyListTipTask implements TaskHandler {
    final NearbyGroupsResultHandler handler;

    EmptyListTipTask(NearbyGroupsResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void handle() {
        this.handler.fragment.refreshLayout.setRefreshing(false);
        this.handler.fragment.loading = false;
        this.handler.fragment.refreshLayout.setLoading(false);
        this.handler.fragment.loadLayout.setVisibility(View.GONE);


            // Groups are re-expanded by index because GroupClickBlocker keeps the user from
            // expanding them by tap.
            for (int i = 0; i < this.handler.fragment.groupsByKey.size(); i++) {
                this.handler.fragment.groupListView.expandGroup(i);
            }


        this.handler.fragment.adapter.notifyDataSetChanged();

        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_1)));
    }
}
