/*
 * Posted by SetAdminResult when setContactGroupAdministrator fails. It hides the loading indicator
 * over memberLayout and shows the same public_tip_20 toast as a failed removal, without touching
 * the member groups.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import chat.log.TaskHandler;

final class SetAdminFailure
    implements TaskHandler
{

    final SetAdminResult callback;

    SetAdminFailure(SetAdminResult setadminresult)
    {
        callback = setadminresult;
    }

    @Override
    public final void handle()
    {
        AppUtils.hideLoading(callback.confirmListener.menuListener.activity.memberLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_20)));
    }
}
