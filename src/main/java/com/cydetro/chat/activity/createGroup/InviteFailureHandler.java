/*
 * Posted by InviteUsersResult when inviteUsers fails. It shows the group_tip_37 toast and hides
 * the loading indicator that InviteFriendsConfirmListener showed over inviteLayout, leaving the
 * activity open.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import chat.log.TaskHandler;

final class InviteFailureHandler
    implements TaskHandler
{

    final InviteUsersResult callback;

    InviteFailureHandler(InviteUsersResult inviteusersresult)
    {
        callback = inviteusersresult;
    }

    @Override
    public final void handle()
    {
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.group_tip_37)));
        AppUtils.hideLoading(callback.listener.activity.inviteLayout);
    }
}
