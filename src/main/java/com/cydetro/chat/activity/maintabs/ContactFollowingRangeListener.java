/*
 * Stores the visible range of the following list, which the scroll-state listener passes to
 * downloadAvatars.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TwoIntCallback;

final class ContactFollowingRangeListener implements TwoIntCallback
{
    final ContactFollowingActivity activity;

    ContactFollowingRangeListener(ContactFollowingActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onScrolled(int firstVisibleItem, int visibleItemCount)
    {
        activity.loadedCount = firstVisibleItem;
        // One past the last visible position: first 10 with 8 visible stores 10 and 18.
        activity.pageCount = firstVisibleItem + visibleItemCount;
    }
}
