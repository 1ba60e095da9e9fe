/*
 * Tracks the visible range of the two-span explore grid and reacts to scroll state. onRefresh
 * stores the lowest first visible position in unusedInt and the highest last visible position in
 * unusedIntTwo, and onProgress later uses their difference. State 0 resumes Picasso requests
 * tagged with the context, and state 1 pauses them, alongside starting and stopping the banner.
 */
package com.cydetro.chat.activity.maintabs;

import android.support.v7.widget.StaggeredGridLayoutManager;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;
import com.cydetro.chat.view.RefreshCallback;

final class ExploreScrollStateListener implements RefreshCallback
{
    final ExploreActivity owner;

    ExploreScrollStateListener(final ExploreActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        final int[] array = new int[2];
        final int[] array2 = new int[2];
        ((StaggeredGridLayoutManager)this.owner.mainRecyclerView.getLayoutManager()).findFirstVisibleItemPositions(array);
        ((StaggeredGridLayoutManager)this.owner.mainRecyclerView.getLayoutManager()).findLastVisibleItemPositions(array2);
        // Keeps the smaller of the two first positions; e.g. {3, 4} stores 3.
        if (array[0] < array[1]) {
            this.owner.unusedInt = array[0];
        }
        else {
            this.owner.unusedInt = array[1];
        }
        // Keeps the larger of the two last positions; e.g. {9, 10} stores 10.
        if (array2[0] > array2[1]) {
            this.owner.unusedIntTwo = array2[0];
        }
        else {
            this.owner.unusedIntTwo = array2[1];
        }
    }

    @Override
    public final void onProgress(final int n) {
        // State 0 loads visible images over the stored range (e.g. 10 - 3 = 7) and restarts
        // the banner; state 1 stops it. The range comes from the last onRefresh call.
        switch (n) {
            case 0:
                Picasso.with(this.owner.context).resumeTag(this.owner.context);
                // n is 0 in this branch, so the delayed loader receives 0 as its first argument.
                ScrollImageLoader.loadVisibleImagesDelayed(n, this.owner.unusedIntTwo - this.owner.unusedInt, this.owner.mainRecyclerView, this.owner.moment_ids);
                this.owner.startBannerAutoPlay();
                break;
            case 1:
                Picasso.with(this.owner.context).pauseTag(this.owner.context);
                this.owner.stopBannerAutoPlay();
                break;
        }
    }
}
