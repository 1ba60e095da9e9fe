/*
 * Completes a successful load by calling GroupApplicationFragment.appendApplications, after
 * GroupOperationResult has set loadedApplications. A FrameworkException from that call propagates
 * out of handle.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;
import com.bradavia.exception.FrameworkException;

final class GroupOperationSuccess
    implements TaskHandler
{

    final GroupOperationResult callback;

    GroupOperationSuccess(GroupOperationResult groupoperationresult)
    {
        callback = groupoperationresult;
    }

    @Override
    public final void handle()
        throws FrameworkException
    {
        GroupApplicationFragment.appendApplications(callback.fragment);
    }
}
