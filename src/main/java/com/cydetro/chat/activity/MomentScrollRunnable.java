/*
 * Runs the delayed image load scheduled by MomentLayoutListener, passing the stored row span, the
 * moment list view and the avatar ids to ScrollImageLoader.loadVisibleImages.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.ScrollImageLoader;

final class MomentScrollRunnable
    implements Runnable
{

    final MomentLayoutListener parent;
    /**
     * Holds the last minus the first visible position, as measured at layout time, not a list
     * index.
     */
    final int position;

    MomentScrollRunnable(MomentLayoutListener momentlayoutlistener, int i)
    {
        parent = momentlayoutlistener;
        position = i;
    }

    @Override
    public void run()
    {
        ScrollImageLoader.loadVisibleImages(position, parent.activity.momentListView, parent.activity.avatarIds);
    }
}
