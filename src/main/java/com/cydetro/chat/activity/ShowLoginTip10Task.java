/*
 * UI-thread task for login error code 44444. It hides the loading view on the verification screen
 * and shows the login_tip_10 toast.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ShowLoginTip10Task
  implements TaskHandler
{
    final LoginResultHandler owner;

    ShowLoginTip10Task(LoginResultHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle()
    {
        AppUtils.hideLoading(this.owner.owner.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.login_tip_10)));
    }
}
