package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class SnapCountdownHandler implements TaskHandler {
    final SnapCountdownTask task;

    SnapCountdownHandler(SnapCountdownTask task) {
        this.task = task;
    }

    @Override
    public final void handle() {
        // At 1 second (or below, when ticks came faster than this check) the timer stops, the
        // image file is deleted and the screen closes. The background is still set afterwards.
        if (this.task.activity.secs <= 1) {
            this.task.cancel();
            this.task.activity.deleteSnapFile(this.task.activity.imagePath);
            this.task.activity.finish();
        }
        this.task.activity.setSecsBackground(this.task.activity.secs);
    }
}
