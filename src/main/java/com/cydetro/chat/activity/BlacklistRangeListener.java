/*
 * Records the visible list range on the blacklist activity: pageIndex gets the top index and
 * pageCount gets topIdx + listLen, so top 5 with 10 rows stores 5 and 15.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TwoIntCallback;

final class BlacklistRangeListener implements TwoIntCallback {
    final BlacklistActivity activity;

    BlacklistRangeListener(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(int topIdx, int listLen) {
        this.activity.pageIndex = topIdx;
        this.activity.pageCount = topIdx + listLen;
    }
}
