/*
 * Timer task scheduled by SplashInitRunnable. When it fires, it posts a SplashDelayHandler through
 * TalentApplication.post, and that handler starts the main activity.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import java.util.TimerTask;

final class SplashDelayTask extends TimerTask {
    final SplashActivity activity;

    SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TalentApplication.post(new SplashDelayHandler(this));
    }
}
