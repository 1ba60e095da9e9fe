/*
 * UI-thread task for login error code 45000. It hides the loading view on the verification screen
 * and shows the public_tip_1 toast.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ShowPublicTipTaskA
  implements TaskHandler
{
    final LoginResultHandler owner;

    ShowPublicTipTaskA(LoginResultHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle()
    {
        AppUtils.hideLoading(this.owner.owner.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_1)));
    }
}
