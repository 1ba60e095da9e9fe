package com.cydetro.chat.activity;

/**
 * Delayed step of load-more that calls FollowsMomentActivity.loadMoreMoments on the activity
 * behind the listener.
 */
final class MomentsLoadMoreDelayRunnable
  implements Runnable
{
    final MomentsLoadMoreListener owner;

    MomentsLoadMoreDelayRunnable(MomentsLoadMoreListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        FollowsMomentActivity.loadMoreMoments(this.owner.owner);
    }
}
