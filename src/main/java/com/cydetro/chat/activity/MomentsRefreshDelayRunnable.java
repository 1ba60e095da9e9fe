package com.cydetro.chat.activity;

/**
 * Delayed step of pull-to-refresh that calls FollowsMomentActivity.reloadMoments on the listener's
 * activity.
 */
final class MomentsRefreshDelayRunnable
  implements Runnable
{
    final MomentsRefreshListener owner;

    MomentsRefreshDelayRunnable(MomentsRefreshListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        FollowsMomentActivity.reloadMoments(this.owner.owner);
    }
}
