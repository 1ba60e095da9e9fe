/*
 * Posted by RemoveMemberResult when removeContactGroupMember fails. It hides the loading indicator
 * shown by MemberActionMenuListener and shows the public_tip_20 toast, leaving the member groups
 * unchanged.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import chat.log.TaskHandler;

final class RemoveMemberFailure
    implements TaskHandler
{

    final RemoveMemberResult callback;

    RemoveMemberFailure(RemoveMemberResult removememberresult)
    {
        callback = removememberresult;
    }

    @Override
    public final void handle()
    {
        AppUtils.hideLoading(callback.menuListener.activity.memberLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_20)));
    }
}
