/*
 * Runs when a profile action fails and passes the group_tip_70 string to the activity's
 * postProfileEvent, the same path the block failure uses with its own message.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;

final class ProfileActionFailureTask implements TaskHandler {
    final ProfileActionResultListener parent;

    ProfileActionFailureTask(ProfileActionResultListener profileActionResultListener) {
        this.parent = profileActionResultListener;
    }

    @Override
    public final void handle() {
        this.parent.activity.postProfileEvent(this.parent.activity.getString(R.string.group_tip_70));
    }
}
