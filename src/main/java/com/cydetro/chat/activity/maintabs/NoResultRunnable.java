package com.cydetro.chat.activity.maintabs;

/**
 * Loads the next page of followers; ContactFollowersLoadingListener posts it while more are left.
 */
final class NoResultRunnable implements Runnable {
    final ContactFollowersLoadingListener owner;

    NoResultRunnable(ContactFollowersLoadingListener s) {
        owner = s;
    }

    @Override
    public final void run() {
        owner.activity.loadMore();
    }
}
