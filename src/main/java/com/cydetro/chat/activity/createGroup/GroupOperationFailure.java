/*
 * Posted by GroupOperationResult on FAILURE. Its handle is empty, so a failed load changes nothing
 * in the fragment.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class GroupOperationFailure
    implements TaskHandler
{

    final GroupOperationResult callback;

    GroupOperationFailure(GroupOperationResult groupoperationresult)
    {
        callback = groupoperationresult;
    }

    @Override
    public final void handle()
    {
    }
}
