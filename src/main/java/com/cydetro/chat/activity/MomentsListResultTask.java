/*
 * UI-thread task that hands one bus event, together with the activity's moment data and adapter,
 * to MomentHelper.onMomentChanged. It reaches the activity through the handler's owner field.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.util.MomentHelper;
import com.bradavia.download.Event;

@SuppressWarnings("rawtypes")
final class MomentsListResultTask
  implements TaskHandler
{
    final Event result;
    final MomentsListRequestHandler owner;

    MomentsListResultTask(MomentsListRequestHandler momentsListRequestHandler, Event result)
    {
        this.owner = momentsListRequestHandler;
        this.result = result;
    }

    @Override
    public final void handle()
    {
        MomentHelper.onMomentChanged(this.result, this.owner.owner.commandHelper, this.owner.owner.adapter);
    }
}
