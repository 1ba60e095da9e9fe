/*
 * UI-thread task that hands one bus event, together with the activity's moment data and adapter,
 * to MomentHelper.onCommentChanged. It reaches the activity through the handler's owner field.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.util.MomentHelper;
import com.bradavia.download.Event;

@SuppressWarnings("rawtypes")
final class MomentsErrorResultTask
  implements TaskHandler
{
    final Event result;
    final MomentsErrorRequestHandler owner;

    MomentsErrorResultTask(MomentsErrorRequestHandler momentsErrorRequestHandler, Event result)
    {
        this.owner = momentsErrorRequestHandler;
        this.result = result;
    }

    @Override
    public final void handle()
    {
        MomentHelper.onCommentChanged(this.result, this.owner.owner.commandHelper, this.owner.owner.adapter);
    }
}
