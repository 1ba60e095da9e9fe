package com.cydetro.chat.activity.maintabs;

/**
 * Wraps the showNoResult call so that it can be posted as a Runnable.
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
