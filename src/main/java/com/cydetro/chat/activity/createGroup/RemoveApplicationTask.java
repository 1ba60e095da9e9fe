/*
 * Posted by DeleteApplicationResult after a successful delete. It removes the entry for the
 * deleted id from displayItems and only then notifies the adapter, so the redraw no longer
 * includes that row.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class RemoveApplicationTask
    implements TaskHandler
{

    final DeleteApplicationResult result;

    RemoveApplicationTask(DeleteApplicationResult deleteapplicationresult)
    {
        result = deleteapplicationresult;
    }

    @Override
    public final void handle()
    {
        result.confirmListener.menuListener.fragment.displayItems.remove(result.applicationId);
        result.confirmListener.menuListener.fragment.adapter.notifyDataSetChanged();
    }
}
