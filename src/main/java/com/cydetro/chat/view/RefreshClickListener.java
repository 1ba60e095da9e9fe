/*
 * Click listener for a MoMoRefreshListView; on each click it checks that a refreshStateListener is
 * set and that refreshing is enabled.
 */
package com.cydetro.chat.view;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final MoMoRefreshListView listView;

    RefreshClickListener(MoMoRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        if (listView.refreshStateListener != null && listView.refreshEnabled) {
            RefreshStateListener listener = listView.refreshStateListener;
        }
    }
}
