/*
 * Loads images for the moments currently on screen. It passes ScrollImageLoader the visible item
 * span measured by ProfileLayoutListener2, along with the moment list and its id list.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.ScrollImageLoader;

final class ScrollPositionRunnable implements Runnable
{
    final int offset;
    final ProfileLayoutListener2 listener;

    ScrollPositionRunnable(ProfileLayoutListener2 l, int p)
    {
        listener = l;
        offset = p;
    }

    @Override
    public final void run()
    {
        ScrollImageLoader.loadVisibleImages(offset,
                listener.activity.momentRecyclerView,
                listener.activity.idList);
    }
}
