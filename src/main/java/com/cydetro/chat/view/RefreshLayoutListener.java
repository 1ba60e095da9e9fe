/*
 * Adapts ScrollCallback events for a RefreshLayout. State changes go to its scrollStateListener
 * and scroll positions to its scrollListener, each only when set. Every scroll event also triggers
 * loadMore whenever canLoadMore allows.
 */
package com.cydetro.chat.view;

import com.cydetro.chat.util.ScrollCallback;

final class RefreshLayoutListener implements ScrollCallback
{
    final RefreshLayout layout;

    RefreshLayoutListener(RefreshLayout refreshlayout)
    {
        layout = refreshlayout;
    }

    @Override
    public final void onScrollStateChanged(int i)
    {
        if(layout.scrollStateListener != null)
            layout.scrollStateListener.onValueChanged(i);
    }

    @Override
    public final void onScroll(int i, int j)
    {
        if(layout.scrollListener != null){
            layout.scrollListener.onScrolled(i, j);
        }
        if(layout.canLoadMore())
            layout.loadMore();
    }
}
