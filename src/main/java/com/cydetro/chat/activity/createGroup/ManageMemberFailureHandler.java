/*
 * Posted by ManageMemberResult when the member command fails. It only hides the loading indicator
 * over memberLayout and leaves the shown members as they were.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

final class ManageMemberFailureHandler
    implements TaskHandler
{

    final ManageMemberResult callback;

    ManageMemberFailureHandler(ManageMemberResult manageMemberresult)
    {
        callback = manageMemberresult;
    }

    @Override
    public final void handle()
    {
        AppUtils.hideLoading(callback.activity.memberLayout);
    }
}
