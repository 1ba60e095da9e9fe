/*
 * Handles the options list for a followed user. Item 0 shows loading and runs UnfollowRunnable2 on
 * a new thread, item 1 calls showProfileTip and item 2 opens the report dialog; other indexes do
 * nothing.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.ItemSelectListener;

final class PeopleProfileFollowMenuListener implements ItemSelectListener {
    final PeopleProfileActionListener owner;

    PeopleProfileFollowMenuListener(PeopleProfileActionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int paramInt) {
        switch (paramInt) {
            default:
                return;
            case 0:
                PeopleProfileActivity activity = this.owner.activity;
                AppUtils.showLoading(activity, activity.rootLayout);
                // A separate Thread runs the unfollow work away from the UI thread that delivered
                // the tap.
                new Thread(new UnfollowRunnable2(activity)).start();
                return;
            case 1:
                this.owner.activity.showProfileTip();
                return;
            case 2:
                this.owner.activity.showReportDialog();
                return;
        }
    }
}
