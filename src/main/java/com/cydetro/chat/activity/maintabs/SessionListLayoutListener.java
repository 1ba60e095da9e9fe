/*
 * On a layout pass after the activity's loaded flag was set, it schedules an image load 500 ms
 * later for the visible rows and clears the flag, so later layouts do nothing until loaded is set
 * again.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.view.ViewTreeObserver;

final class SessionListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SessionListActivity activity;

    SessionListLayoutListener(SessionListActivity sessionListActivity) {
        this.activity = sessionListActivity;
    }

    @Override
    public final void onGlobalLayout() {
        if (activity.loaded) {
        	int num = activity.messagesListView.getFirstVisiblePosition();
            // The span is the last minus the first visible position; for example, rows 3 to 9 give
            // 6.
            new Handler().postDelayed(new ScrollRestoreRunnable2(this, activity.messagesListView.getLastVisiblePosition() - num), 500);
            activity.loaded = false;
        }
    }
}
