/*
 * Reacts to a switch-state value on the followers screen: state 0 resumes Picasso loads tagged
 * with the activity's context and requests avatars for the current page, and any other value
 * pauses them.
 */
package com.cydetro.chat.activity.maintabs;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.view.IntValueCallback;

final class FollowersSwitchListener implements IntValueCallback {

    final ContactFollowersActivity activity;

    FollowersSwitchListener(ContactFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(int state) {
        if (state == 0) {
            Picasso.with(activity.context).resumeTag(activity.context);
            activity.downloadAvatars(activity.pageIndex, activity.totalCount);
        } else {
            Picasso.with(activity.context).pauseTag(activity.context);
        }
    }
}
