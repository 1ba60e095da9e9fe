/*
 * Posted by LoadingVisibilityListener to run 500 ms later; it calls
 * HotMomentsActivity.loadNextPage for that listener's activity.
 */
package com.cydetro.chat.activity.maintabs;

final class DelayedLoadingRunnable implements Runnable {
    final LoadingVisibilityListener owner;

    DelayedLoadingRunnable(LoadingVisibilityListener holder) {
        this.owner = holder;
    }

    @Override
    public final void run() {
        HotMomentsActivity.loadNextPage(owner.activity);
    }
}
