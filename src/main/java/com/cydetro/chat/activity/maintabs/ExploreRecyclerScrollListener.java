package com.cydetro.chat.activity.maintabs;

import android.support.v7.widget.RecyclerView;

final class ExploreRecyclerScrollListener extends RecyclerView.OnScrollListener
{
    final ExploreActivity owner;

    ExploreRecyclerScrollListener(final ExploreActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
        // Base handling runs first. Then state 0 restarts the banner, state 1 stops it, and
        // other states do nothing.
        super.onScrollStateChanged(recyclerView, n);
        switch (n) {
            case 0:
                this.owner.startBannerAutoPlay();
                break;
            case 1:
                this.owner.stopBannerAutoPlay();
                break;
        }
    }
}
