/*
 * Posted by ManageMemberResult on success. It keeps the whole CommandResult and hands it, together
 * with the activity, to ContactGroupManageMemberActivity.onContactGroupMembersLoaded unchanged.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;

final class ManageMemberRefreshHandler
    implements TaskHandler
{

    final CommandResult result;
    final ManageMemberResult callback;

    ManageMemberRefreshHandler(ManageMemberResult manageMemberresult, CommandResult commandresult)
    {
        callback = manageMemberresult;
        result = commandresult;
    }

    @Override
    public final void handle()
    {
        ContactGroupManageMemberActivity.onContactGroupMembersLoaded(callback.activity, result);
    }
}
