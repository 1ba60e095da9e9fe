/*
 * UI-thread task for a failed nickname save. It only hides the loading view, so the edit screen
 * stays open and no message is shown.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

final class ShowNicknameFailedTask
  implements TaskHandler
{
    final SetNicknameResultHandler owner;

    ShowNicknameFailedTask(SetNicknameResultHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle()
    {
        AppUtils.hideLoading(this.owner.owner.activity.rootLayout);
    }
}
