/*
 * Runs 500 ms after a load-more trigger and asks the activity to fetch the next page of liked
 * users.
 */
package com.cydetro.chat.activity;

class LoadMoreDelayTask implements Runnable {

    final LoadMoreListener parent;

    LoadMoreDelayTask(LoadMoreListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        MomentLikedUserActivity.loadMoreLikedUsers(parent.activity);
    }
}
