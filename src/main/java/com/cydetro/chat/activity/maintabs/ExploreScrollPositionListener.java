/*
 * After new feed data has set pendingFlag, measures the visible span of the two-span staggered
 * grid on the next global layout. After 500 ms, ExploreScrollRestoreRunnable loads images for that
 * span. Clearing the flag limits this to one run per load.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewTreeObserver;

final class ExploreScrollPositionListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final ExploreActivity owner;

    ExploreScrollPositionListener(final ExploreActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.owner.pendingFlag) {
            final int[] array = new int[2];
            final int[] array2 = new int[2];
            ((StaggeredGridLayoutManager)this.owner.mainRecyclerView.getLayoutManager()).findFirstVisibleItemPositions(array);
            ((StaggeredGridLayoutManager)this.owner.mainRecyclerView.getLayoutManager()).findLastVisibleItemPositions(array2);
            final int n = (array[0] < array[1]) ? array[0] : array[1];
            // The span is the highest last position minus the lowest first position; e.g. firsts
            // {3, 4} and lasts {9, 10} give 10 - 3 = 7.
            final int n2 = ((array2[0] > array2[1]) ? array2[0] : array2[1]) - n;
            new Handler().postDelayed(new ExploreScrollRestoreRunnable(this, n2), 500);
            this.owner.pendingFlag = false;
        }
    }
}
