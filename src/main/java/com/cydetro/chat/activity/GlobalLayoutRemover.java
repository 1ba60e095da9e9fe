/*
 * One-shot layout listener for the first layout pass of the liked-list root. It unregisters
 * itself, hides the loading view and starts the pull-to-refresh spinner.
 */
package com.cydetro.chat.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class GlobalLayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {

    final MomentLikedUserActivity activity;

    GlobalLayoutRemover(MomentLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // It is removed first so that later layout passes do not start the spinner again.
        activity.likeListRootLayout.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        activity.loadLayout.setVisibility(View.GONE);
        activity.likeListRefreshLayout.setRefreshing(true);
    }
}
