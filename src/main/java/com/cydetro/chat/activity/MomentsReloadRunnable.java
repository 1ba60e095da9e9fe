/*
 * Requests the next page of moments. MomentsScrollListener posts this 500 ms after scrolling stops
 * with the last item fully visible.
 */
package com.cydetro.chat.activity;

final class MomentsReloadRunnable implements Runnable
{
    final MomentsScrollListener scroller;

    MomentsReloadRunnable(MomentsScrollListener s)
    {
        scroller = s;
    }

    @Override
    public final void run()
    {
        scroller.activity.loadMoreMoments();
    }
}
