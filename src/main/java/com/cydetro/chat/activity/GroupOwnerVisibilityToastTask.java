/*
 * Success handler for a stealth change that hides the loader and shows a toast chosen by the new
 * stealth state.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

/**
 * Toast for stealth status update
 */

final class GroupOwnerVisibilityToastTask implements TaskHandler {
    final GroupOwnerVisibilityCallback task;

    GroupOwnerVisibilityToastTask(GroupOwnerVisibilityCallback cb) {
        this.task = cb;
    }

    @Override
    public void handle() {
        AppUtils.hideLoading(task.handler.activity.rootLayout);
        // The field holds the stealth value, so stealth on shows group_tip_17 and stealth off
        // shows group_tip_16.
        if (this.task.visible) {
            ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.group_tip_17)));
        } else {
            ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.group_tip_16)));
        }
    }
}
