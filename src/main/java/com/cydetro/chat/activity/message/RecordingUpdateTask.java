/*
 * UI-thread step posted by RecordingTimerTask after each amplitude sample; it makes the activity
 * redraw its recording volume icon.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class RecordingUpdateTask implements TaskHandler {
    final RecordingTimerTask parent;

    RecordingUpdateTask(final RecordingTimerTask parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        this.parent.activity.updateRecordVolumeIcon();
    }
}
