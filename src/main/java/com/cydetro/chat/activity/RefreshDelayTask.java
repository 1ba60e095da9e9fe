/*
 * Delayed part of a pull-to-refresh that calls loadLikedUsers on the activity after the 500 ms
 * wait.
 */
package com.cydetro.chat.activity;

class RefreshDelayTask implements Runnable {

    final MomentLikedUserRefreshListener parent;

    RefreshDelayTask(MomentLikedUserRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadLikedUsers();
    }
}
