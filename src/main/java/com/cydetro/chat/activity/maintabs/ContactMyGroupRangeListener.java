/*
 * Stores the visible range of the my-groups list as the first visible position and one past the
 * last; the scroll-state listener passes both to downloadAvatars.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TwoIntCallback;

final class ContactMyGroupRangeListener implements TwoIntCallback { 
	final ContactMyGroupActivity activity;

    ContactMyGroupRangeListener(ContactMyGroupActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onScrolled(int firstVisibleItem, int visibleItemCount)
    {
        activity.loadedCount = firstVisibleItem;
        // First 4 with 6 visible stores 4 and 10.
        activity.pageCount = firstVisibleItem + visibleItemCount;
    }
}
