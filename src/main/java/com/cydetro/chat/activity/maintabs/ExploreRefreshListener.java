/*
 * Action callback for MomentVideoRecordFragment: it sets tapLocked and cancelled first, so both
 * flags are set when resetRecording and then finishRecording are called.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.ActionCallback;

final class ExploreRefreshListener implements ActionCallback
{
    final MomentVideoRecordFragment owner;

    ExploreRefreshListener(final MomentVideoRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        this.owner.tapLocked = true;
        this.owner.cancelled = true;
        this.owner.resetRecording();
        this.owner.finishRecording();
    }
}
