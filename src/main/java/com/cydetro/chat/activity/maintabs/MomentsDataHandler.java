/*
 * Applies a comment-change event to the fragment's moment cache and adapter through
 * MomentHelper.onCommentChanged; MomentsDataListener posts it as a task.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.cydetro.chat.util.MomentHelper;
import com.bradavia.download.Event;

final class MomentsDataHandler implements TaskHandler {
    final MomentsDataListener parent;
    final Event result;

    MomentsDataHandler(MomentsDataListener parent, Event result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void handle() {
        MomentHelper.onCommentChanged(this.result, this.parent.mainTabs.momentCache, this.parent.mainTabs.adapter);
    }
}
