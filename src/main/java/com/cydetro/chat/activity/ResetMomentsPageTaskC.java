/*
 * UI-thread task that sets the activity's offset to 0 and calls loadMoments for the first page,
 * using the stored page size, base offset and source type.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class ResetMomentsPageTaskC
  implements TaskHandler
{
    final FollowsMomentActivity owner;

    ResetMomentsPageTaskC(FollowsMomentActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle()
    {
        this.owner.offset = 0;
        this.owner.loadMoments(this.owner.offset, this.owner.pageSize, this.owner.baseOffset, this.owner.sourceType);
    }
}
