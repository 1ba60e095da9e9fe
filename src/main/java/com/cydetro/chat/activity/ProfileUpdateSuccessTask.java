/*
 * UI-thread task run after a successful profile update. It hides the loading overlay, shows a
 * success toast and finishes the edit screen once the toast's view is detached.
 */
package com.cydetro.chat.activity;

import android.widget.Toast;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

final class ProfileUpdateSuccessTask implements TaskHandler {

    final ProfileUpdateResultListener parent;

    ProfileUpdateSuccessTask(final ProfileUpdateResultListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(parent.parent.task.activity.rootLayout);
        parent.parent.task.activity.toast = Toast.makeText(parent.parent.task.activity, R.string.profile_tip_1, Toast.LENGTH_SHORT);
        // close the screen once the toast disappears
        parent.parent.task.activity.toast.getView().addOnAttachStateChangeListener(new ToastDetachFinishListener(this));
        // The detach listener is added before show(), so it is in place when the toast's view
        // later leaves the window.
        parent.parent.task.activity.toast.show();
    }
}
