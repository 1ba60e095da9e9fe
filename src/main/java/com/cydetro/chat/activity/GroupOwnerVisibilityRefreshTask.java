/*
 * Failure handler for a stealth change. It moves the switch back, shows a message for one error
 * code and hides the loader.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;

// Failure: restores the switch state
final class GroupOwnerVisibilityRefreshTask implements TaskHandler {
    final GroupOwnerVisibilityCallback task;
    final CommandResult result;

    GroupOwnerVisibilityRefreshTask(GroupOwnerVisibilityCallback cb, CommandResult result) {
        this.result = result;
        this.task = cb;
    }

    @Override
    public void handle() {
        // If stealth had been set to true, the switch is turned off; otherwise it is turned on,
        // undoing the user's toggle.
        if (this.task.visible) {
            task.handler.activity.stealthSwitch.turnOff();
        } else {
            task.handler.activity.stealthSwitch.turnOn();
        }
        // Only error code 12041 shows the profile_title_43 toast; other failures revert silently.
        // getError() is read without a null check.
        if (result.getError().getCode() == 12041) {
            ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_title_43)));
        }
        AppUtils.hideLoading(this.task.handler.activity.rootLayout);
    }
}
