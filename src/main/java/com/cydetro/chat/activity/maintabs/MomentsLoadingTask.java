/*
 * Delayed task from MomentsLoadingCallback that asks TagMomentFragment to load the next page of
 * moments.
 */
package com.cydetro.chat.activity.maintabs;

final class MomentsLoadingTask implements Runnable {
    final MomentsLoadingCallback parent;

    MomentsLoadingTask(MomentsLoadingCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        TagMomentFragment.loadNextPage(this.parent.mainTabs);
    }
}
