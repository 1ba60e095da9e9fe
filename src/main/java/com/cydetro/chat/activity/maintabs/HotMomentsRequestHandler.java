/*
 * Event listener that restarts the moment list. It puts refreshLayout into its refreshing state
 * and jumps the list to row 0. Half a second later it runs ScrollResetTask, which resets paging
 * and reloads from offset 0.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class HotMomentsRequestHandler extends EventListener {
    final HotMomentsActivity hotMomentsActivity;

    HotMomentsRequestHandler(HotMomentsActivity activity, EventBus eventBus) {
        super(eventBus);
        this.hotMomentsActivity = activity;
    }

    @Override public final void onEvent(Event event) {
        this.hotMomentsActivity.refreshLayout.setRefreshing(true);
        this.hotMomentsActivity.listView.setSelection(0);
        new Handler().postDelayed(new ScrollResetTask(this), 500);
    }
}
