/*
 * Handles the profile screen's top bar action button, and what it does depends on whose profile is
 * open. On one's own profile, viewPager page 0 opens the new-moment screen through ActivityTracker
 * with request code 132, and page 1 opens profile editing with request code 1. On another user's
 * profile it shows an options list chosen by isFollowing, and PeopleProfileFollowMenuListener or
 * PeopleProfileUnfollowMenuListener handles the choice.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarCallback;

final class PeopleProfileActionListener implements TopBarCallback {
    final PeopleProfileActivity activity;

    PeopleProfileActionListener(PeopleProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        if (this.activity.isMyProfile) {
            int idx = this.activity.viewPager.getCurrentItem();
            // Page indexes other than 0 and 1 do nothing.
            if (idx == 0) {
                Intent intent = new Intent(this.activity, NewMomentTabActivity.class);
                ActivityTracker.getInstance().startTrackedActivityForResult(this.activity, intent, 132);
            } else if (idx == 1) {
                this.activity.startActivityForResult(new Intent(this.activity, MeProfileEditActivity.class), 1);
            }
        } else if (this.activity.isFollowing) {
            new DialogBuilder(this.activity).setTitle(R.string.public_btn_21).setItems(R.array.follow_choose, new PeopleProfileFollowMenuListener(this)).setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
        } else {
            new DialogBuilder(this.activity).setTitle(R.string.public_btn_21).setItems(R.array.unfollow_choose, new PeopleProfileUnfollowMenuListener(this)).setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
        }
    }
}
