/*
 * Shows a toast after a follow command fails. It is given the error code that
 * MomentLikedUserFollowListener read from the result.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

class FollowErrorTask implements TaskHandler {

    final MomentLikedUserFollowListener parent;
    /**
     * This is the error code of the failed command, and 1038 is tested separately.
     */
    final int code;

    FollowErrorTask(MomentLikedUserFollowListener parent, int code) {
        this.parent = parent;
        this.code = code;
    }

    @Override
    public void handle() {
        if (code == 1038) {
            ToastManager.getInstance().show(new ToastInfo(R.string.profile_tip_15));
        } else {
            ToastManager.getInstance().show(new ToastInfo(R.string.profile_tip_15));
        }
    }
}
