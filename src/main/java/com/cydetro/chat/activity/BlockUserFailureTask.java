/*
 * Runs when the block command fails and passes the profile_tip_16 string to the activity's
 * postProfileEvent, reaching the activity through the result listener and then the click listener.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;

final class BlockUserFailureTask implements TaskHandler {
    final BlockUserResultListener parent;

    BlockUserFailureTask(BlockUserResultListener blockUserResultListener) {
        this.parent = blockUserResultListener;
    }

    @Override
    public final void handle() {
        this.parent.parent.activity.postProfileEvent(this.parent.parent.activity.getString(R.string.profile_tip_16));
    }
}
