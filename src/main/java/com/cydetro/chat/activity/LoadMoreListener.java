/*
 * Handles the list's load-more trigger. When hasPendingRefresh says more pages exist, it shows the
 * loading footer and fetches after 500 ms; otherwise it hides the footer.
 */
package com.cydetro.chat.activity;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.view.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {

    final MomentLikedUserActivity activity;

    LoadMoreListener(MomentLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrigger() {
        // LikedListResultTask sets this flag from the size of the last page.
        if (activity.hasPendingRefresh) {
            activity.loadLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new LoadMoreDelayTask(this), 500L);
        } else {
            activity.loadLayout.setVisibility(View.GONE);
        }
    }
}
