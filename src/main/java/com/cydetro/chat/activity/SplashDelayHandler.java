/*
 * Posted by SplashDelayTask when the splash delay ends; it starts the main activity from
 * SplashActivity.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class SplashDelayHandler implements TaskHandler {
    final SplashDelayTask task;

    SplashDelayHandler(SplashDelayTask task) {
        this.task = task;
    }

    @Override
    public final void handle() {
        this.task.activity.startMainActivity();
    }
}
