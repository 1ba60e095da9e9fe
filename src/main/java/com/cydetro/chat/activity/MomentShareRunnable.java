/*
 * Forwards a received event to MomentHelper.onCommentChanged with the profile screen's loader and
 * a null third argument. It runs on the UI thread, posted by MomentShareCallback.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.util.MomentHelper;
import com.bradavia.download.Event;

final class MomentShareRunnable implements TaskHandler
{
    final MomentShareCallback owner;
    final Event result;

    MomentShareRunnable(MomentShareCallback c, Event e)
    {
        owner = c;
        result = e;
    }

    @Override
    public final void handle()
    {
        MomentHelper.onCommentChanged(result, owner.activity.loader, null);
    }
}
