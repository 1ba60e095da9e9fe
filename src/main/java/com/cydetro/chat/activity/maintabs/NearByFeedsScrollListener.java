/*
 * Stores the feeds list's visible row range on each scroll in NearByFeedsActivity fields, which
 * NearByFeedsScrollStateListener reads later.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TwoIntCallback;

final class NearByFeedsScrollListener implements TwoIntCallback
{


    final NearByFeedsActivity activity;

    NearByFeedsScrollListener(NearByFeedsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(int firstVisibleItem, int visibleItemCount)
    {
        activity.firstVisibleItem = firstVisibleItem;
        // For example, first 5 and count 4 give 9, one past the last visible row, which is 8.
        activity.lastVisibleItem = (firstVisibleItem + visibleItemCount);
    }
}
