/*
 * Reacts to a value change on the blacklist screen: when the new value is 0, it downloads avatars
 * for the pageIndex to pageCount range that BlacklistRangeListener last stored.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.IntValueCallback;

final class BlacklistPageSelectedListener implements IntValueCallback {
    final BlacklistActivity activity;

    BlacklistPageSelectedListener(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(int newVal) {
        if (newVal == 0) {
            activity.downloadAvatars(activity.pageIndex, activity.pageCount);
        }
    }
}
