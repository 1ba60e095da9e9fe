/*
 * Delayed task from MomentsRefreshListener that calls TagMomentFragment.reloadMoments for the
 * fragment it was built with.
 */
package com.cydetro.chat.activity.maintabs;

final class MomentsRefreshTask implements Runnable {
    final MomentsRefreshListener parent;

    MomentsRefreshTask(MomentsRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        TagMomentFragment.reloadMoments(this.parent.mainTabs);
    }
}
