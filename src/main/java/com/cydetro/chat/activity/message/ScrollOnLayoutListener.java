/*
 * Layout listener that acts once each time isAtBottom is set. It clears the flag and, 500 ms
 * later, loads images for the visible rows through ScrollToPositionTask.
 */
package com.cydetro.chat.activity.message;

import android.os.Handler;
import android.view.ViewTreeObserver;

final class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GroupChatActivity activity;

    ScrollOnLayoutListener(final GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.activity.isAtBottom) {
            // The flag is cleared first, so later layout passes do not post the task again.
            this.activity.isAtBottom = false;
            // The visible row count is measured now, at layout time, not when the task runs.
            new Handler().postDelayed(new ScrollToPositionTask(this, this.activity.messageListView.getLastVisiblePosition() - this.activity.messageListView.getFirstVisiblePosition()), 500L);
        }
    }
}
