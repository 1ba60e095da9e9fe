/*
 * Copies scroll callbacks into the followers activity: pageIndex gets the first argument and
 * totalCount gets the sum, so arguments 5 and 8 give 5 and 13.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TwoIntCallback;

final class FollowersScrollHandler implements TwoIntCallback  {
    final ContactFollowersActivity activity;

    FollowersScrollHandler(ContactFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(int paramInt1, int paramInt2) {
        this.activity.pageIndex = paramInt1;
        this.activity.totalCount = (paramInt1 + paramInt2);
    }
}
