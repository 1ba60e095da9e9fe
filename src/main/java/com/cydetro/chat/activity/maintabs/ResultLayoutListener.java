/*
 * Global layout listener for the result list that, while autoScrollPending is set, posts one
 * delayed image preload and then clears the flag.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;

final class ResultLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final SearchFragment owner;

    ResultLayoutListener(SearchFragment searchfragment) {
        owner = searchfragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (owner.autoScrollPending) {
            int i = owner.resultListView.getFirstVisiblePosition();
            // For example, first visible 2 and last visible 8 give 6.
            int j = owner.resultListView.getLastVisiblePosition() - i;
            (new Handler()).postDelayed(new DelayedPreloadTask(this, j), 500L);
            owner.autoScrollPending = false;
        }
    }
}
