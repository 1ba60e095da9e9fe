/*
 * Handles the options list for a user who is not followed: item 0 calls showProfileTip and item 1
 * opens the report dialog. Unlike the followed-user menu it has no unfollow entry, and other
 * indexes do nothing.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.ItemSelectListener;

final class PeopleProfileUnfollowMenuListener implements ItemSelectListener {
    final PeopleProfileActionListener owner;

    PeopleProfileUnfollowMenuListener(PeopleProfileActionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int paramInt) {
        switch (paramInt) {
            default:
                return;
            case 0:
                this.owner.activity.showProfileTip();
                return;
            case 1:
                this.owner.activity.showReportDialog();
                return;
        }
    }
}
