/*
 * Posted by InviteUsersResult after a successful invite, when the activity has already been told
 * to finish. It shows the group_tip_18 toast and hides the loading indicator over inviteLayout.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import chat.log.TaskHandler;

final class InviteSuccessHandler
    implements TaskHandler
{

    final InviteUsersResult callback;

    InviteSuccessHandler(InviteUsersResult inviteusersresult)
    {
        callback = inviteusersresult;
    }

    @Override
    public final void handle()
    {
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.group_tip_18)));
        AppUtils.hideLoading(callback.listener.activity.inviteLayout);
    }
}
